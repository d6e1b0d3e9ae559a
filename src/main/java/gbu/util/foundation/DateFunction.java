/*
 * Parses dates written as "yyyy-MM-dd", measures the gap between two dates in days, months or
 * years with rounding chosen by a mode number, and formats today's date in the same layout.
 */
package gbu.util.foundation;

import gbu.vo.foundation.lang.UFDate;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFunction {
    public DateFunction() {
    }
    /**
     * Reads fixed positions: year at characters 0 to 3, month at 5 to 6 and day at 8 to 9. Any
     * other layout gives wrong numbers or throws.
     */
    public static int yearOf(String date){
        return Integer.valueOf(date.substring(0,4));
    }
    public static int monthOf(String date){
        return Integer.valueOf(date.substring(5,7));
    }
    public static int dayOf(String date){
        return Integer.valueOf(date.substring(8,10));
    }
    /**
     * Each gap is s minus e. Months are 12 times the year gap, plus the month gap, plus the day
     * gap over 30. With gaps of 1 year, -2 months and 15 days, this gives 10.5: mode 1 yields 10,
     * modes 11 and 21 yield 11, mode 31 yields 10 and mode 41 keeps 10.5. Unknown modes return
     * zero.
     */
    public static BigDecimal interval(String s,String e,int mode){
        UFDate s1 = new UFDate(s);
        UFDate e1 = new UFDate(e);
        if (mode == 0) //按天数算:天
            return new BigDecimal(s1.getDaysAfter(e1));
        if (mode == 1) //计算月份:只舍不入
            return new BigDecimal(12 * (s1.getYear() - e1.getYear()) + (s1.getMonth() - e1.getMonth()) +
                    (s1.getDay() - e1.getDay()) / 30.0).setScale(0,
                    BigDecimal.ROUND_DOWN);
        if (mode == 2) //计算年份:只舍不入
            return new BigDecimal((s1.getYear() - e1.getYear()) + (s1.getMonth() - e1.getMonth()) / 12.0 +
                    (s1.getDay() - e1.getDay()) / 365.0).setScale(0,
                    BigDecimal.ROUND_DOWN);

        if (mode == 11) //计算月份:四舍五入
            return new BigDecimal(12 * (s1.getYear() - e1.getYear()) + (s1.getMonth() - e1.getMonth()) +
                    (s1.getDay() - e1.getDay()) / 30.0).setScale(0, BigDecimal.ROUND_HALF_UP);
        if (mode == 12) //计算年份:四舍五入
            return new BigDecimal((s1.getYear() - e1.getYear()) + (s1.getMonth() - e1.getMonth()) / 12.0 +
                    (s1.getDay() - e1.getDay()) / 365.0).setScale(0,
                    BigDecimal.ROUND_HALF_UP);

        if (mode == 21) //计算月份:只入不舍
            return new BigDecimal(12 * (s1.getYear() - e1.getYear()) + (s1.getMonth() - e1.getMonth()) +
                    (s1.getDay() - e1.getDay()) / 30.0).setScale(0,
                    BigDecimal.ROUND_UP);
        if (mode == 22) //计算年份:只入不舍
            return new BigDecimal((s1.getYear() - e1.getYear()) + (s1.getMonth() - e1.getMonth()) / 12.0 +
                    (s1.getDay() - e1.getDay()) / 365.0).setScale(0,
                    BigDecimal.ROUND_UP);

        if (mode == 31) //直接相减:月份
            return new BigDecimal(12 * (s1.getYear() - e1.getYear()) + (s1.getMonth() - e1.getMonth()));
        if (mode == 32) //直接相减:年份
            return new BigDecimal((s1.getYear() - e1.getYear()));

        if (mode == 41) //精确计算月份
            return new BigDecimal(12 * (s1.getYear() - e1.getYear()) + (s1.getMonth() - e1.getMonth()) +
                    (s1.getDay() - e1.getDay()) / 30.0);
        if (mode == 42) //精确计算年份
            return new BigDecimal((s1.getYear() - e1.getYear()) + (s1.getMonth() - e1.getMonth()) / 12.0 +
                    (s1.getDay() - e1.getDay()) / 365.0);

        else
            return BigDecimal.ZERO;
    }
    public static String today(){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date date=new Date(); //当前日期
        return sdf.format(date);
    }
    /**
     * Gives the same day count as interval with mode 0, as an int.
     */
    public static int dayMinus(String d1,String d2){
        UFDate date2 = new UFDate(d2);
        UFDate date1 = new UFDate(d1);
        return date1.getDaysAfter(date2);

    }

}
