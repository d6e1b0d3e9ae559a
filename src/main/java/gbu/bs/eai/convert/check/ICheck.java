/*
 * Contract for validating one value held in a SingleCheckVO.
 */
package gbu.bs.eai.convert.check;

import gbu.bs.eai.convert.check.vo.SingleCheckVO;

public interface ICheck {

    public void check(SingleCheckVO vo);
}
