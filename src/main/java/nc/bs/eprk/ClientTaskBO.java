package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.BusinessException;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

import nc.itf.eprk.ClientTask;
import nc.vo.eprk.Client_taskVO;
import nc.vo.eprk.enumtype.ClientTaskStatus;

/**
 * 客户端任务: the rows of eprk_client_task written by RunnableWithClientENV (0 waiting, 1 running,
 * 2 finished, 3 failed, 4 cancelled). A failed task keeps its serialised exception in the
 * EXCEPTION blob; an error file, when has_errfile is set, lies in the ERRFILE blob.
 */
public class ClientTaskBO extends BaseBusinessBO implements ClientTask {

	/** Removes a task that is no longer waiting or running. */
	public void delete(Client_taskVO vo) {
		Short status = currentStatus(vo);
		if (isActive(status)) {
			throw new BusinessException("任务[" + vo.getTask_name() + "]正在等待或运行，请先取消！");
		}
		getJdbcTemplate().update("delete from eprk_client_task where task_id = ?", new Object[] { vo.getTask_id() });
	}

	/**
	 * Marks a waiting or running task cancelled (4): a waiting task will not start, a running one
	 * rolls its work back when it ends (RunnableWithClientENV).
	 */
	public Client_taskVO cancel(Client_taskVO vo) {
		currentStatus(vo);
		int updated = getJdbcTemplate().update(
				"update eprk_client_task set status = ?, end_time = ?, ts = ? where task_id = ? and (status = 0 or status = 1)",
				new Object[] { ClientTaskStatus.CANCELED.getShort(), getTs(), getTs(), vo.getTask_id() });
		if (updated == 0) {
			throw new BusinessException("任务已结束，不能取消！");
		}
		getHibernateTemplate().clear();
		return getHibernateTemplate().get(Client_taskVO.class, vo.getTask_id());
	}

	/** The exception a failed task ended with. */
	public Throwable lookException(Client_taskVO vo) {
		Short status = currentStatus(vo);
		if (!ClientTaskStatus.FAILED.getShort().equals(status)) {
			throw new BusinessException("只有失败的任务才有异常信息！");
		}
		byte[] bytes = getBytes("eprk_client_task", "task_id", "exception", vo.getTask_id());
		if (bytes == null || bytes.length == 0) {
			throw new BusinessException("该任务没有记录异常信息！");
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
			try {
				return (Throwable) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new BusinessException("异常信息无法读取：" + e.getMessage());
		}
	}

	/** The error file a task left (has_errfile = Y). */
	public byte[] downloadErrFile(Client_taskVO vo) {
		currentStatus(vo);
		String has = getJdbcTemplate().queryForObject(
				"select has_errfile from eprk_client_task where task_id = ?", new Object[] { vo.getTask_id() }, String.class);
		byte[] bytes = "Y".equals(has) ? getBytes("eprk_client_task", "task_id", "errfile", vo.getTask_id()) : null;
		if (bytes == null || bytes.length == 0) {
			throw new BusinessException("该任务没有错误文件！");
		}
		return bytes;
	}

	private static boolean isActive(Short status) {
		return ClientTaskStatus.INIR.getShort().equals(status) || ClientTaskStatus.STARTED.getShort().equals(status);
	}

	/** Status of the stored row; the task must still exist. */
	private Short currentStatus(Client_taskVO vo) {
		if (vo == null || vo.getTask_id() == null) {
			throw new BusinessException("请选择任务！");
		}
		java.util.List l = getJdbcTemplate().queryForList("select status from eprk_client_task where task_id = ?",
				new Object[] { vo.getTask_id() }, Integer.class);
		if (l.isEmpty()) {
			throw new BusinessException("任务不存在或已删除！");
		}
		return l.get(0) == null ? null : Short.valueOf(((Number) l.get(0)).shortValue());
	}
}
