/*
 * Stores logged-in user entries, looked up by user pk or login number, and supplies server time.
 */
package gbu.bs.sm;

import java.util.Map;

public interface IUserCacheContext {
	public void removeUser(UserCacheVO vo);
	public void addUser(UserCacheVO vo); 
	public void updateUser(UserCacheVO vo); 
	public UserCacheVO getCurrentUser(Long loginNO); 
	public UserCacheVO getCurrentUser(String pk_user);
	public Map getUserMap(); 
	public long getServerTime(); 
}
