/*
 * Maps a numeric string chosen from a status list to the matching query condition on
 * vo.billstatus.
 */
package gbu.util.foundation;

public class BillStatusFilter {
    public static String[][] list = {
            {"未复核", "vo.billstatus=0"},
            {"已复核", "vo.billstatus=1"},
            {"复核未通过", "vo.billstatus=2"},
            {"已作废", "vo.billstatus=3"},
            {"已确认", "vo.billstatus=4"},
            {"未复核(含复核未通过)", "vo.billstatus=0 or vo.billstatus=2"},
            {"所有状态", "1=1"},
            {"其他状态", "vo.billstatus>4"}
    };

    public static String getFilter(String listStr) {
        // listStr must parse to 0 through 7; "5" returns "vo.billstatus=0 or vo.billstatus=2", and
        // other input throws.
        int i = Integer.parseInt(listStr);
        return list[i][1];
    }

}
