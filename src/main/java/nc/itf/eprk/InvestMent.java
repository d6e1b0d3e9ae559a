/*
 * Both methods take a raw Map; unlike its neighbours, this interface does not extend BaseBusiness.
 */
package nc.itf.eprk;

import java.util.List;
import java.util.Map;

/**
 * 投资评估接口类
 */
public interface InvestMent {
	public List queryBaseLineChart(final Map map);//查询sql语句底层数据
   
    public boolean confirm(final Map map,final String uploadrows);//sql语句处理投资判断生成的数据
}
