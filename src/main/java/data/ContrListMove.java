/*
 * Moves contribution data for one group organisation, MoveRun.pkGroupOrg, out of a source schema
 * named by dbUser and into the eprk tables. It uses yz_sg_info_paylist as a staging table that
 * maps each source bill code vpaycode to a generated batch key and serial number. Each public
 * method opens its own connection from MyCon, runs one or a few SQL statements and closes it, so
 * the methods share state only through the database. The steps depend on each other's data: the
 * staging table is emptied, refilled and keyed; account types are created per organisation;
 * batches are inserted from the staging keys and given their period; eight threads insert the
 * contribution lines, each taking the batches whose period leaves its own remainder modulo 8; and
 * last, batch totals are summed from those lines. Most methods print an SQLException and return
 * the count reached so far, while insertContrList rethrows a worker's failure.
 */
package data;

import gbu.vo.foundation.base.ArraySet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import lxy.test.MyCon;

/**业务数据清洗*/
public class ContrListMove {

  OrgMove orgm;

  public ContrListMove() {
    orgm = new OrgMove();
  }

  /**
   * Empties the staging table and returns the number of rows deleted, so that a later
   * insertInfoPayList starts from no rows and keys from an earlier run are not joined again.
   */
  public int deleteInfoPayList(){
    Statement sta = null;
    int count = 0;
    Connection conn = MyCon.getCon();
    try{
      sta = conn.createStatement();
      count = sta.executeUpdate("delete from yz_sg_info_paylist");

    }catch(SQLException e){
      e.printStackTrace();
      // Returning from the catch still runs the finally block, so the connection is closed on
      // failure too; the count is still 0 here.
      return count;
    }finally{
      MyCon.closeConnection(conn, sta, null);
    }
    return count;
  }
  /**
   * Copies into the staging table the vpaycode of every source bill in dbUser.Sg_Pay_List whose
   * ibill_status is 8, and leaves the key columns empty for updateInfoPayList. It returns the
   * inserted row count, or 0 on SQLException. dbUser goes into the SQL text as the schema prefix,
   * so it must be a bare schema name.
   */
  public int insertInfoPayList(String dbUser){
    Statement sta = null;
    int count = 0;
    Connection conn = MyCon.getCon();
    try{
      sta = conn.createStatement();
      // Status 8 is the same filter that getCont3001Sql and getCont4001Sql apply to
      // pl.ibill_status, so the batches and the lines inserted for them cover the same bills.
      count = sta.executeUpdate("insert into yz_sg_info_paylist(vpaycode) select i.vpaycode from "+dbUser+".Sg_Pay_List i where i.ibill_status = 8 ");
    }catch(SQLException e){
      e.printStackTrace();
      return count;
    }finally{
      MyCon.closeConnection(conn, sta, null);
    }
    return count;
  }
  /**
   * Gives every staging row a batch key and a serial number from two database sequences. The
   * update has no WHERE, so it must run after insertInfoPayList and only once; a second run would
   * replace keys that later steps may already have copied.
   */
  public int updateInfoPayList(){
    Statement sta = null;
    int count = 0;
    Connection conn = MyCon.getCon();
    try{
      sta = conn.createStatement();
      // lpad pads the sequence value with zeros to a fixed width. Nextval 42 gives pk_info_manage
      // 'CT000000000000000042' (2 + 18 characters) and serial_no 'SN000042'. These keys contain no
      // underscore, and insertContrList relies on that when it splits 'key_yearmoth' at '_'.
      count = sta.executeUpdate("update yz_sg_info_paylist t set t.pk_info_manage = 'CT' || lpad(SEQ_OID.Nextval, 18, '0'), t.serial_no = 'SN' || lpad(SEQ_SERIAL_NO.Nextval, 6, '0')");
    }catch(SQLException e){
      e.printStackTrace();
      return count;
    }finally{
      MyCon.closeConnection(conn, sta, null);
    }
    return count;
  }


  /**生成单位的账户分类*/
  public int insertAccountType(){
    // Creates seven account types for each organisation whose one_level_org is the group, and
    // returns the number of rows inserted, which is 7 per organisation. For 3 organisations it
    // returns 21.
    Statement sta = null;
    ResultSet result = null;
    // The org keys are read fully before any insert because the same Statement runs both.
    // Executing an update on a Statement closes its open ResultSet, so inserting while iterating
    // would leave the loop reading a closed ResultSet.
    ArraySet pkOrgSet = new ArraySet();
    int count = 0;
    String pkGroupOrg = MoveRun.pkGroupOrg;
    Connection conn = MyCon.getCon();
    try{
      sta = conn.createStatement();

      // If no organisation matches, the set stays empty and the method returns 0 without inserting
      // anything.
      result = sta.executeQuery("select pk_org from sm_org where one_level_org = '"+pkGroupOrg+"'");
      while(result.next()){
        pkOrgSet.add(result.getString("pk_org"));
      }
      Iterator iterator = pkOrgSet.iterator();
      while(iterator.hasNext()){
        // Each row takes its key, 'YZ' plus 18 zero-padded digits, from SEQ_OID, the same sequence
        // that numbers batches and contribution lines, so keys differ across these tables. ts is
        // the database time as text.
        String pk_org = (String)iterator.next();
        /*单位账户*/
        count += sta.executeUpdate("insert into eprk_accounttype(pk_accounttype,code,name,equity_subject,tax_type,billstatus,datastatus,pk_org,ts,account_type) values('YZ' || lpad(SEQ_OID.Nextval, 18, '0'),2001,'未归属账户',2,0,5,1,'"+pk_org+"',to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss'),2001)");//单位未归属账户
        // Codes 2001 to 2004 all carry account_type 2001 and equity_subject 2. Codes 3001 and 3999
        // carry account_type 3001 and equity_subject 1. Code 4001 carries account_type 4001 and
        // equity_subject 0.
        count += sta.executeUpdate("insert into eprk_accounttype(pk_accounttype,code,name,equity_subject,tax_type,billstatus,datastatus,pk_org,ts,account_type) values('YZ' || lpad(SEQ_OID.Nextval, 18, '0'),2002,'超缴账户',2,0,5,1,'"+pk_org+"',to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss'),2001)");//单位超缴账户
        count += sta.executeUpdate("insert into eprk_accounttype(pk_accounttype,code,name,equity_subject,tax_type,billstatus,datastatus,pk_org,ts,account_type) values('YZ' || lpad(SEQ_OID.Nextval, 18, '0'),2003,'缴费账户',2,0,5,1,'"+pk_org+"',to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss'),2001)");//单位缴费账户
        count += sta.executeUpdate("insert into eprk_accounttype(pk_accounttype,code,name,equity_subject,tax_type,billstatus,datastatus,pk_org,ts,account_type) values('YZ' || lpad(SEQ_OID.Nextval, 18, '0'),2004,'残差账户',2,0,5,1,'"+pk_org+"',to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss'),2001)");//单位残差账户
        // getCont3001Sql and getCont4001Sql join on the rows with code 3001 and 4001 through
        // acct.code, so contribution lines are inserted only for organisations that went through
        // this method. Running it twice gives two rows per code, and each line would then be
        // inserted twice.
        count += sta.executeUpdate("insert into eprk_accounttype(pk_accounttype,code,name,equity_subject,tax_type,billstatus,datastatus,pk_org,ts,account_type) values('YZ' || lpad(SEQ_OID.Nextval, 18, '0'),3001,'企业子账户1',1,0,5,1,'"+pk_org+"',to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss'),3001)");//单位账户
        /*个人账户*/
        count += sta.executeUpdate("insert into eprk_accounttype(pk_accounttype,code,name,equity_subject,tax_type,billstatus,datastatus,pk_org,ts,account_type) values('YZ' || lpad(SEQ_OID.Nextval, 18, '0'),4001,'个人缴费账户',0,0,5,1,'"+pk_org+"',to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss'),4001)");//个人账户
        count += sta.executeUpdate("insert into eprk_accounttype(pk_accounttype,code,name,equity_subject,tax_type,billstatus,datastatus,pk_org,ts,account_type) values('YZ' || lpad(SEQ_OID.Nextval, 18, '0'),3999,'企业缴费已归属账户',1,0,5,1,'"+pk_org+"',to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss'),3001)");//单位已归属账户
      }
    }catch(SQLException e){
      e.printStackTrace();
      // On failure the running total is returned, so a caller sees how many rows went in before
      // the failing statement, not 0.
      return count;
    }finally{
      MyCon.closeConnection(conn, sta, null);
    }
    return count;
  }

  /**批量导入业务数据*/
  public int insertContrInfoManage(String dbUser){
    // Inserts one eprk_info_manage batch for each staging row whose bill's co_code matches the
    // org_code of an organisation under the group. It reuses the staging key and serial number so
    // later steps can join back through yz_sg_info_paylist, and returns the inserted count, or 0
    // on failure.
    Connection conn = MyCon.getCon();
    Statement sta = null;
    int count = 0;
    String pkGroupOrg = MoveRun.pkGroupOrg;
    //批量创建业务
    StringBuffer sqlBuff = new StringBuffer();
    sqlBuff.append(" insert into eprk_info_manage(pk_info_manage,serial_no,info_status,billstatus,datastatus,pk_businesstype,operate_org,lastaudit_org,process_org,ts)");
    // Each batch gets info_status 4, billstatus 5, datastatus 1 and business type 'ContrList', the
    // type every later query filters on. The bill's own organisation becomes operate_org, and the
    // group becomes both lastaudit_org and process_org.
    sqlBuff.append("  select t.pk_info_manage,t.serial_no,4,5,1,'ContrList',s.pk_org,'"+pkGroupOrg+"','"+pkGroupOrg+"',to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') from yz_sg_info_paylist t ");
    sqlBuff.append("  inner join "+dbUser+".Sg_Pay_List i on t.vpaycode = i.vpaycode               ");
    // Staging rows whose co_code has no matching organisation, or one outside the group, get no
    // batch and so no contribution lines later. The batch's yearmoth is not set here;
    // updateInfoManageYearMonths fills it, and insertContrList needs it.
    sqlBuff.append("  inner join sm_org s on i.co_code = s.org_code  where s.one_level_org = '"+pkGroupOrg+"'");
    try{
      sta = conn.createStatement();
      count = sta.executeUpdate(sqlBuff.toString());

    }catch(SQLException e){
      e.printStackTrace();
      return count;
    }finally{
      MyCon.closeConnection(conn, sta, null);
    }
    return count;
  }

  /**
   * Inserts the contribution lines for every 'ContrList' batch of the group with two statements
   * per batch: personal amounts under account code 4001 and corporate amounts under 3001. The SQL
   * text for both is built once and shared by eight worker threads, and each worker prepares its
   * own statements from it on its own connection.
   */
  public int insertContrList(final String dbUser){
    Statement sta = null;
    Connection conn = MyCon.getCon();
    try {
      sta = conn.createStatement();
    } catch (SQLException e1) {
      e1.printStackTrace();
    }finally{
      MyCon.closeConnection(conn, sta, null);
    }
    int count = 0;
    // These locals are final so the anonymous Runnables below can capture them; all workers read
    // the same three strings.
    final String pkGroupOrg = MoveRun.pkGroupOrg;
    final String sql3001 = this.getCont3001Sql(dbUser);
    final String sql4001 = this.getCont4001Sql(dbUser);

    // The eight threads are created in this group, named after the class; waiting on them is done
    // with join further down.
    ThreadGroup tg = new ThreadGroup(this.getClass().getName());
    // A worker's SQLException, thrown once all workers have ended.
    final SQLException[] failed = new SQLException[1];

    // Worker 0 reads every group batch with its yearmoth, then imports only those with yearmoth %
    // 8 == 0. The seven workers after it repeat this body with remainders 1 to 7, so each batch
    // with a non-negative yearmoth goes to exactly one worker.
    Runnable run0 = new Runnable(){
      @Override
      public void run() {
        Statement sta = null;
        ResultSet result = null;
        // Each worker takes its own connection and builds its own statements on it, so no JDBC
        // object is handed between threads.
        Connection conn = MyCon.getCon();
        PreparedStatement p3001 = null;
        PreparedStatement p4001 = null;
        try{
          sta = conn.createStatement();
          // prepareCall returns a CallableStatement, which extends PreparedStatement. The same two
          // statements are reused for every batch this worker handles, and only the parameters
          // change.
          p3001 = conn.prepareCall(sql3001);
          p4001 = conn.prepareCall(sql4001);
          ArraySet pkInfoManageSet = new ArraySet();
          // Every worker runs this same query and gets the full list; the remainder test below,
          // not the query, splits the work.
          result = sta.executeQuery("select pk_info_manage,yearmoth from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'ContrList' and s.one_level_org = '" + pkGroupOrg + "' ");
          while(result.next()){
            // Key and period are joined as 'key_yearmoth' so one entry carries both. Key
            // 'CT000000000000000042' with yearmoth 201808 becomes 'CT000000000000000042_201808'.
            pkInfoManageSet.add(result.getString("pk_info_manage") + "_" + result.getString("yearmoth"));
          }
          Iterator iterator = pkInfoManageSet.iterator();
          while(iterator.hasNext()){
            String manage_yearmoth = (String)iterator.next();
            // Splitting at '_' gives back exactly the two parts because the 'CT' keys contain no
            // underscore of their own.
            String[] strs = manage_yearmoth.split("_");
            String pk_info_manage = strs[0];
            String yearmoth = strs[1];
            //筛选
            int periodNo = Integer.parseInt(yearmoth);
            // yearmoth 201808 gives 201808 % 8 == 0 and is imported here; 201803 gives 3 and is
            // left to worker 3.
            if(periodNo % 8 != 0)continue;
            //同时导入个人账户和单位账户
            //个人缴费账户4001,单位缴费账户3001
            insertContrlistPers(dbUser,p4001,pkGroupOrg,pk_info_manage,yearmoth,4001);
            // Both calls bind the same five parameters and differ only in the account code and in
            // the amount column their SQL reads.
            insertContrlistCorp(dbUser,p3001,pkGroupOrg,pk_info_manage,yearmoth,3001);
          }
        }catch(SQLException e){
          // The first SQLException stops this worker, and the rest of its share of batches is not
          // imported; the other seven keep going, and insertContrList then throws it.
          e.printStackTrace();
          // If several workers fail, this slot holds the exception written last. The joins below
          // make the write visible to the calling thread before it is read.
          failed[0] = e;
          return;
        }finally{
          // The prepared statements go to closeConnection with no connection, then the connection
          // goes with the plain statement, so each object is passed once.
          MyCon.closeConnection(null, p3001, null);
          MyCon.closeConnection(null, p4001, null);
          MyCon.closeConnection(conn, sta, null);
        }
      }};




      // The thread starts as soon as it is built, so worker 0 is already importing while the later
      // workers are created.
      Thread tt0 = new Thread(tg, run0, "0");
      tt0.start();


      // Worker 1 has the same body as worker 0 and handles yearmoth % 8 == 1.
      Runnable run1 = new Runnable(){
        @Override
        public void run() {
          Statement sta = null;
          ResultSet result = null;
          Connection conn = MyCon.getCon();
          PreparedStatement p3001 = null;
          PreparedStatement p4001 = null;

          try{
            sta = conn.createStatement();
            p3001 = conn.prepareCall(sql3001);
            p4001 = conn.prepareCall(sql4001);

            ArraySet pkInfoManageSet = new ArraySet();
            result = sta.executeQuery("select pk_info_manage,yearmoth from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'ContrList' and s.one_level_org = '" + pkGroupOrg + "' ");
            while(result.next()){
              pkInfoManageSet.add(result.getString("pk_info_manage") + "_" + result.getString("yearmoth"));
            }
            Iterator iterator = pkInfoManageSet.iterator();
            while(iterator.hasNext()){
              String manage_yearmoth = (String)iterator.next();
              String[] strs = manage_yearmoth.split("_");
              String pk_info_manage = strs[0];
              String yearmoth = strs[1];
              //筛选
              int periodNo = Integer.parseInt(yearmoth);
              // 201801 % 8 is 1 because 201800 is 8 × 25225, so month 201801 lands here.
              if(periodNo % 8 != 1)continue;
              //同时导入个人账户和单位账户
              //个人缴费账户4001,单位缴费账户3001
              insertContrlistPers(dbUser,p4001,pkGroupOrg,pk_info_manage,yearmoth,4001);
              insertContrlistCorp(dbUser,p3001,pkGroupOrg,pk_info_manage,yearmoth,3001);
            }
          }catch(SQLException e){
            e.printStackTrace();
            failed[0] = e;
            return;
          }finally{
            MyCon.closeConnection(null, p3001, null);
            MyCon.closeConnection(null, p4001, null);
            MyCon.closeConnection(conn, sta, null);
          }

        }};
        // Threads are named by their remainder, which is how they appear in stack traces and
        // thread dumps.
        Thread tt1 = new Thread(tg, run1, "1");
        tt1.start();


        // Worker 2 takes remainder 2, for example yearmoth 201802, using a connection and
        // statements separate from the other workers'.
        Runnable run2 = new Runnable(){
          @Override
          public void run() {
            Statement sta = null;
            ResultSet result = null;
            Connection conn = MyCon.getCon();
            PreparedStatement p3001 = null;
            PreparedStatement p4001 = null;

            try{
              sta = conn.createStatement();
              p3001 = conn.prepareCall(sql3001);
              p4001 = conn.prepareCall(sql4001);

              ArraySet pkInfoManageSet = new ArraySet();
              result = sta.executeQuery("select pk_info_manage,yearmoth from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'ContrList' and s.one_level_org = '" + pkGroupOrg + "' ");
              while(result.next()){
                pkInfoManageSet.add(result.getString("pk_info_manage") + "_" + result.getString("yearmoth"));
              }
              Iterator iterator = pkInfoManageSet.iterator();
              while(iterator.hasNext()){
                String manage_yearmoth = (String)iterator.next();
                String[] strs = manage_yearmoth.split("_");
                String pk_info_manage = strs[0];
                String yearmoth = strs[1];
                //筛选
                int periodNo = Integer.parseInt(yearmoth);
                // A batch whose yearmoth leaves another remainder is skipped without touching the
                // database.
                if(periodNo % 8 != 2)continue;
                //同时导入个人账户和单位账户
                //个人缴费账户4001,单位缴费账户3001
                insertContrlistPers(dbUser,p4001,pkGroupOrg,pk_info_manage,yearmoth,4001);
                insertContrlistCorp(dbUser,p3001,pkGroupOrg,pk_info_manage,yearmoth,3001);
              }
            }catch(SQLException e){
              e.printStackTrace();
              failed[0] = e;
              return;
            }finally{
              MyCon.closeConnection(null, p3001, null);
              MyCon.closeConnection(null, p4001, null);
              MyCon.closeConnection(conn, sta, null);
            }
          }};
          Thread tt2 = new Thread(tg, run2, "2");
          tt2.start();


          // Worker 3 imports the batches whose yearmoth leaves remainder 3, such as 201803 and
          // 201811.
          Runnable run3 = new Runnable(){
            @Override
            public void run() {
              Statement sta = null;
              ResultSet result = null;
              Connection conn = MyCon.getCon();
              PreparedStatement p3001 = null;
              PreparedStatement p4001 = null;

              try{
                sta = conn.createStatement();
                p3001 = conn.prepareCall(sql3001);
                p4001 = conn.prepareCall(sql4001);

                ArraySet pkInfoManageSet = new ArraySet();
                result = sta.executeQuery("select pk_info_manage,yearmoth from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'ContrList' and s.one_level_org = '" + pkGroupOrg + "' ");
                while(result.next()){
                  pkInfoManageSet.add(result.getString("pk_info_manage") + "_" + result.getString("yearmoth"));
                }
                Iterator iterator = pkInfoManageSet.iterator();
                while(iterator.hasNext()){
                  String manage_yearmoth = (String)iterator.next();
                  String[] strs = manage_yearmoth.split("_");
                  String pk_info_manage = strs[0];
                  String yearmoth = strs[1];
                  //筛选
                  int periodNo = Integer.parseInt(yearmoth);
                  // Only remainder 3 passes; 201811 qualifies because 201811 − 201800 = 11 and 11
                  // % 8 = 3.
                  if(periodNo % 8 != 3)continue;
                  //同时导入个人账户和单位账户
                  //个人缴费账户4001,单位缴费账户3001
                  insertContrlistPers(dbUser,p4001,pkGroupOrg,pk_info_manage,yearmoth,4001);
                  insertContrlistCorp(dbUser,p3001,pkGroupOrg,pk_info_manage,yearmoth,3001);
                }
              }catch(SQLException e){
                e.printStackTrace();
                failed[0] = e;
                return;
              }finally{
                MyCon.closeConnection(null, p3001, null);
                MyCon.closeConnection(null, p4001, null);
                MyCon.closeConnection(conn, sta, null);
              }
            }};
            Thread tt3 = new Thread(tg, run3, "3");
            tt3.start();


            // Worker 4 handles remainder 4, for example yearmoth 201804.
            Runnable run4 = new Runnable(){
              @Override
              public void run() {
                Statement sta = null;
                ResultSet result = null;
                Connection conn = MyCon.getCon();
                PreparedStatement p3001 = null;
                PreparedStatement p4001 = null;

                try{
                  sta = conn.createStatement();
                  p3001 = conn.prepareCall(sql3001);
                  p4001 = conn.prepareCall(sql4001);

                  ArraySet pkInfoManageSet = new ArraySet();
                  result = sta.executeQuery("select pk_info_manage,yearmoth from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'ContrList' and s.one_level_org = '" + pkGroupOrg + "' ");
                  while(result.next()){
                    pkInfoManageSet.add(result.getString("pk_info_manage") + "_" + result.getString("yearmoth"));
                  }
                  Iterator iterator = pkInfoManageSet.iterator();
                  while(iterator.hasNext()){
                    String manage_yearmoth = (String)iterator.next();
                    String[] strs = manage_yearmoth.split("_");
                    String pk_info_manage = strs[0];
                    String yearmoth = strs[1];
                    //筛选
                    int periodNo = Integer.parseInt(yearmoth);
                    // 201804 passes here, and 201812 does too, since 12 % 8 = 4.
                    if(periodNo % 8 != 4)continue;
                    //同时导入个人账户和单位账户
                    //个人缴费账户4001,单位缴费账户3001
                    insertContrlistPers(dbUser,p4001,pkGroupOrg,pk_info_manage,yearmoth,4001);
                    insertContrlistCorp(dbUser,p3001,pkGroupOrg,pk_info_manage,yearmoth,3001);
                  }
                }catch(SQLException e){
                  e.printStackTrace();
                  failed[0] = e;
                  return;
                }finally{
                  MyCon.closeConnection(null, p3001, null);
                  MyCon.closeConnection(null, p4001, null);
                  MyCon.closeConnection(conn, sta, null);
                }

              }};
              Thread tt4 = new Thread(tg, run4, "4");
              tt4.start();


              // Worker 5 handles remainder 5, for example yearmoth 201805.
              Runnable run5 = new Runnable(){
                @Override
                public void run() {
                  Statement sta = null;
                  ResultSet result = null;
                  Connection conn = MyCon.getCon();
                  PreparedStatement p3001 = null;
                  PreparedStatement p4001 = null;

                  try{
                    sta = conn.createStatement();
                    p3001 = conn.prepareCall(sql3001);
                    p4001 = conn.prepareCall(sql4001);

                    ArraySet pkInfoManageSet = new ArraySet();
                    result = sta.executeQuery("select pk_info_manage,yearmoth from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'ContrList' and s.one_level_org = '" + pkGroupOrg + "' ");
                    while(result.next()){
                      pkInfoManageSet.add(result.getString("pk_info_manage") + "_" + result.getString("yearmoth"));
                    }
                    Iterator iterator = pkInfoManageSet.iterator();
                    while(iterator.hasNext()){
                      String manage_yearmoth = (String)iterator.next();
                      String[] strs = manage_yearmoth.split("_");
                      String pk_info_manage = strs[0];
                      String yearmoth = strs[1];
                      //筛选
                      int periodNo = Integer.parseInt(yearmoth);
                      // Only months leaving 5 pass, such as 201805; 201806 goes to worker 6.
                      if(periodNo % 8 != 5)continue;
                      //同时导入个人账户和单位账户
                      //个人缴费账户4001,单位缴费账户3001
                      insertContrlistPers(dbUser,p4001,pkGroupOrg,pk_info_manage,yearmoth,4001);
                      insertContrlistCorp(dbUser,p3001,pkGroupOrg,pk_info_manage,yearmoth,3001);
                    }
                  }catch(SQLException e){
                    e.printStackTrace();
                    failed[0] = e;
                    return;
                  }finally{
                    MyCon.closeConnection(null, p3001, null);
                    MyCon.closeConnection(null, p4001, null);
                    MyCon.closeConnection(conn, sta, null);
                  }
                }};
                Thread tt5 = new Thread(tg, run5, "5");
                tt5.start();


                // Worker 6 handles remainder 6, for example yearmoth 201806.
                Runnable run6 = new Runnable(){
                  @Override
                  public void run() {
                    Statement sta = null;
                    ResultSet result = null;
                    Connection conn = MyCon.getCon();
                    PreparedStatement p3001 = null;
                    PreparedStatement p4001 = null;

                    try{
                      sta = conn.createStatement();
                      p3001 = conn.prepareCall(sql3001);
                      p4001 = conn.prepareCall(sql4001);

                      ArraySet pkInfoManageSet = new ArraySet();
                      result = sta.executeQuery("select pk_info_manage,yearmoth from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'ContrList' and s.one_level_org = '" + pkGroupOrg + "' ");
                      while(result.next()){
                        pkInfoManageSet.add(result.getString("pk_info_manage") + "_" + result.getString("yearmoth"));
                      }
                      Iterator iterator = pkInfoManageSet.iterator();
                      while(iterator.hasNext()){
                        String manage_yearmoth = (String)iterator.next();
                        String[] strs = manage_yearmoth.split("_");
                        String pk_info_manage = strs[0];
                        String yearmoth = strs[1];
                        //筛选
                        int periodNo = Integer.parseInt(yearmoth);
                        // Only months leaving 6 pass, such as 201806; 201807 goes to worker 7.
                        if(periodNo % 8 != 6)continue;
                        //同时导入个人账户和单位账户
                        //个人缴费账户4001,单位缴费账户3001
                        insertContrlistPers(dbUser,p4001,pkGroupOrg,pk_info_manage,yearmoth,4001);
                        insertContrlistCorp(dbUser,p3001,pkGroupOrg,pk_info_manage,yearmoth,3001);
                      }
                    }catch(SQLException e){
                      e.printStackTrace();
                      failed[0] = e;
                      return;
                    }finally{
                      MyCon.closeConnection(null, p3001, null);
                      MyCon.closeConnection(null, p4001, null);
                      MyCon.closeConnection(conn, sta, null);
                    }
                  }};
                  Thread tt6 = new Thread(tg, run6, "6");
                  tt6.start();


                  // Worker 7 is the last of the eight; with the seven before it, it covers
                  // remainders 0 to 7.
                  Runnable run7 = new Runnable(){
                    @Override
                    public void run() {
                      Statement sta = null;
                      ResultSet result = null;
                      Connection conn = MyCon.getCon();
                      PreparedStatement p3001 = null;
                      PreparedStatement p4001 = null;

                      try{
                        sta = conn.createStatement();
                        p3001 = conn.prepareCall(sql3001);
                        p4001 = conn.prepareCall(sql4001);

                        ArraySet pkInfoManageSet = new ArraySet();
                        result = sta.executeQuery("select pk_info_manage,yearmoth from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'ContrList' and s.one_level_org = '" + pkGroupOrg + "' ");
                        while(result.next()){
                          pkInfoManageSet.add(result.getString("pk_info_manage") + "_" + result.getString("yearmoth"));
                        }
                        Iterator iterator = pkInfoManageSet.iterator();
                        while(iterator.hasNext()){
                          String manage_yearmoth = (String)iterator.next();
                          String[] strs = manage_yearmoth.split("_");
                          String pk_info_manage = strs[0];
                          String yearmoth = strs[1];
                          //筛选
                          int periodNo = Integer.parseInt(yearmoth);
                          // yearmoth 201807 leaves 7 and is imported here.
                          if(periodNo % 8 != 7)continue;
                          //同时导入个人账户和单位账户
                          //个人缴费账户4001,单位缴费账户3001
                          insertContrlistPers(dbUser,p4001,pkGroupOrg,pk_info_manage,yearmoth,4001);
                          insertContrlistCorp(dbUser,p3001,pkGroupOrg,pk_info_manage,yearmoth,3001);
                        }
                      }catch(SQLException e){
                        e.printStackTrace();
                        failed[0] = e;
                        return;
                      }finally{
                        MyCon.closeConnection(null, p3001, null);
                        MyCon.closeConnection(null, p4001, null);
                        MyCon.closeConnection(conn, sta, null);
                      }
                    }};
                    // All eight workers now run at once, and each holds one connection while it
                    // runs, so up to eight are open together.
                    Thread tt7 = new Thread(tg, run7, "7");
                    tt7.start();


                    // The returned count is never changed from 0. The eight workers are joined
                    // before returning: the next steps (updateInfoManageSumInfo, the next block's
                    // refill of yz_sg_info_paylist) read what they insert and the table they read.
                    Thread[] workers = { tt0, tt1, tt2, tt3, tt4, tt5, tt6, tt7 };
                    // Joining in order is enough, since join on a thread that has already ended
                    // returns at once. An InterruptedException stops the wait for that one worker
                    // only, and the loop goes on to the next.
                    for (int i = 0; i < workers.length; i++) {
                      try {
                        workers[i].join();
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                      }
                    }
                    // The failure is wrapped because the method declares no checked exception;
                    // batches handled by the other workers are already inserted when it is thrown.
                    if (failed[0] != null)
                      throw new RuntimeException(failed[0]);
                    return count;
  }

  /**更新批次信息汇总数据*/
  public void updateInfoManageSumInfo(String pkGroupOrg){
    // Fills each group batch's totals from its rows in eprk_contr_list, so it has to run after
    // insertContrList has ended. It takes the group key as a parameter, prints the number of
    // batches updated, and reports a failure only by printing the trace.
    Statement staa = null;
    Connection conn = MyCon.getCon();
    try {
      staa = conn.createStatement();
    } catch (SQLException e1) {
      e1.printStackTrace();
    }

    StringBuffer sqlBuff = new StringBuffer();
    sqlBuff.append(" update eprk_info_manage i                                                    ");
    sqlBuff.append("     set (i.apply_persons,                                                            ");
    sqlBuff.append("          i.total_cash,                                                               ");
    sqlBuff.append("          i.record_cash,                                                              ");
    sqlBuff.append("          i.pcacc_cash,                                                               ");
    sqlBuff.append("          i.corpacc_cash,                                                             ");
    sqlBuff.append("          i.record_pcacc_cash,                                                        ");
    sqlBuff.append("          i.record_corpacc_cash,                                                      ");
    sqlBuff.append("          i.account_type) =                                                           ");
    // apply_persons counts distinct people, so a person with both a 4001 line and a 3001 line
    // counts once.
    sqlBuff.append("         (select count(distinct l.pk_person),                                         ");
    sqlBuff.append("                 sum(l.cash),                                                         ");
    sqlBuff.append("                 sum(l.cash),                                                         ");
    // Amounts are split by the first digit of the account code: '4%' goes to the personal columns
    // and '3%' to the corporate ones. Lines of 100 under 4001 and 150 under 3001 for one person
    // give total_cash and record_cash 250, pcacc_cash and record_pcacc_cash 100, and corpacc_cash
    // and record_corpacc_cash 150.
    sqlBuff.append("                 sum(case                                                             ");
    sqlBuff.append("                       when acc.code like '4%' then                                   ");
    sqlBuff.append("                        l.cash                                                        ");
    sqlBuff.append("                       else                                                           ");
    sqlBuff.append("                        0                                                             ");
    sqlBuff.append("                     end),                                                            ");
    sqlBuff.append("                 sum(case                                                             ");
    sqlBuff.append("                       when acc.code like '3%' then                         ");
    sqlBuff.append("                        l.cash                                                        ");
    sqlBuff.append("                       else                                                           ");
    sqlBuff.append("                        0                                                             ");
    sqlBuff.append("                     end),                                                            ");
    sqlBuff.append("                 sum(case                                                             ");
    sqlBuff.append("                       when acc.code like '4%' then                         ");
    sqlBuff.append("                        l.cash                                                        ");
    sqlBuff.append("                       else                                                           ");
    sqlBuff.append("                        0                                                             ");
    sqlBuff.append("                     end),                                                            ");
    sqlBuff.append("                 sum(case                                                             ");
    sqlBuff.append("                       when acc.code like '3%' then                         ");
    sqlBuff.append("                        l.cash                                                        ");
    sqlBuff.append("                       else                                                           ");
    sqlBuff.append("                        0                                                             ");
    sqlBuff.append("                     end),                                                            ");
    // account_type is set to the fixed text '3001|4001', naming the two codes the lines use.
    sqlBuff.append("                   '3001|4001'  ");
    sqlBuff.append("            from eprk_contr_list l                                                    ");
    sqlBuff.append("            inner join eprk_accounttype acc on l.pk_accounttype = acc.pk_accounttype  ");
    // An aggregate without GROUP BY always returns one row, so a batch with no lines is still
    // updated: apply_persons becomes 0 and the sums become NULL.
    sqlBuff.append("           where l.pk_info_manage = i.pk_info_manage  )                  ");
    // Only batches of type 'ContrList' whose operate_org belongs to the group are updated.
    sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'ContrList' and s.one_level_org = '" + pkGroupOrg + "') ");
    try {
      int i = staa.executeUpdate(sqlBuff.toString());
      System.out.println("更新信息采集包："+i);
    } catch (SQLException e) {
      e.printStackTrace();
    }finally{
      MyCon.closeConnection(conn, staa, null);
    }
  }

  /**获取单位个人账户的sql语句*/
  public String getCont4001Sql(String dbUser){
    // Builds the insert that copies each source detail row's personal amount fpersonpay into
    // eprk_contr_list, under the account type with the bound code for the person's organisation.
    // Only the schema prefix is written into the text; everything else comes from five parameters
    // bound by insertContrlistPers.
    StringBuffer sqlBuff = new StringBuffer();
    sqlBuff.append(" insert into eprk_contr_list                              ");
    sqlBuff.append("      (pk_contr_list,                                                     ");
    sqlBuff.append("       period,                                                            ");
    sqlBuff.append("       pk_person,                                                         ");
    sqlBuff.append("       pk_accounttype,                                                    ");
    sqlBuff.append("       cash,                                                              ");
    sqlBuff.append("       pk_org,                                                            ");
    sqlBuff.append("       pk_info_manage,                                                    ");
    sqlBuff.append("       billstatus,                                                        ");
    sqlBuff.append("       datastatus,memo,CONTR_TYPE,CONTR_EFFECT_DATE,CONTR_COURSE)                                                        ");
    // Each inserted row takes a key from SEQ_OID as 'YZ' plus 18 zero-padded digits. period is the
    // source month ipaymothnum, billstatus is 5, datastatus 0, memo the source line code,
    // contr_type 0, and the effective date is the bill's DACC_CONFIRM as 'yyyy-mm-dd'.
    sqlBuff.append("      select 'YZ' || lpad(SEQ_OID.Nextval, 18, '0'),                      ");
    sqlBuff.append("             b.ipaymothnum,                                               ");
    sqlBuff.append("             p.pk_person,                                                 ");
    sqlBuff.append("             acct.pk_accounttype,                                         ");
    sqlBuff.append("             b.fpersonpay,                                                ");
    sqlBuff.append("             s.pk_org,                                                    ");
    // Parameter 1 is the batch key stored on each line. Parameter 2, on the next line, is the
    // batch's yearmoth, stored in CONTR_COURSE.
    sqlBuff.append("             ?,                             ");
    sqlBuff.append("             5,                                                           ");
    sqlBuff.append("             0,b.vpay_list_code,0 contr_type ,to_char(pl.DACC_CONFIRM,'yyyy-mm-dd'),?                                                            ");
    sqlBuff.append("        from "+ dbUser + ".Sg_Pay_List_b b                                ");
    sqlBuff.append("       inner join "+ dbUser + ".Sg_Pay_List pl                                           ");
    sqlBuff.append("          on pl.vpaycode=b.vpaycode                                      ");
    sqlBuff.append("       inner join eprk_person p                                           ");
    // A detail row is linked to a person by code, and the person's pk_org picks the organisation;
    // rows whose person code is not in eprk_person are left out.
    sqlBuff.append("          on b.vperson_code = p.code                                      ");
    sqlBuff.append("       inner join sm_org s                                                ");
    sqlBuff.append("          on p.pk_org = s.pk_org                                          ");
    sqlBuff.append("       inner join eprk_accounttype acct                                   ");
    sqlBuff.append("          on s.pk_org = acct.pk_org                                       ");
    // Parameter 3 is the account code as text, '4001' here. insertAccountType gives one account
    // type per code and organisation, so each detail row joins one account row.
    sqlBuff.append("         and acct.code = ?                                     ");
    sqlBuff.append("       where b.vpaycode =                                                 ");
    // Parameter 4 is the batch key again. The scalar subquery turns it back into the bill's
    // vpaycode and needs the staging table to hold one row per key, which updateInfoPayList gives.
    sqlBuff.append("             (select vpaycode                                             ");
    sqlBuff.append("                from yz_sg_info_paylist                                   ");
    sqlBuff.append("               where pk_info_manage = ?)    ");
    // Parameter 5 is the group key, and the status filter repeats the one insertInfoPayList used.
    sqlBuff.append("         and s.one_level_org = ?  and pl.ibill_status=8   ");
    return sqlBuff.toString();
  }

  /**获取单位单位账户的sql语句*/
  public String getCont3001Sql(String dbUser){
    // Same insert as getCont4001Sql, with the same five parameters in the same order; it takes the
    // corporate amount instead of the personal one.
    StringBuffer sqlBuff = new StringBuffer();
    sqlBuff.append(" insert into eprk_contr_list                              ");
    sqlBuff.append("      (pk_contr_list,                                                     ");
    sqlBuff.append("       period,                                                            ");
    sqlBuff.append("       pk_person,                                                         ");
    sqlBuff.append("       pk_accounttype,                                                    ");
    sqlBuff.append("       cash,                                                              ");
    sqlBuff.append("       pk_org,                                                            ");
    sqlBuff.append("       pk_info_manage,                                                    ");
    sqlBuff.append("       billstatus,                                                        ");
    sqlBuff.append("       datastatus,memo,CONTR_TYPE,CONTR_EFFECT_DATE,CONTR_COURSE)                                                        ");
    sqlBuff.append("      select 'YZ' || lpad(SEQ_OID.Nextval, 18, '0'),                      ");
    sqlBuff.append("             b.ipaymothnum,                                               ");
    sqlBuff.append("             p.pk_person,                                                 ");
    sqlBuff.append("             acct.pk_accounttype,                                         ");
    // fcorppay is the only column that differs from the personal query, so any change to the rest
    // of the statement has to be made in both builders.
    sqlBuff.append("             b.fcorppay,                                                ");
    sqlBuff.append("             s.pk_org,                                                    ");
    sqlBuff.append("             ?,                             ");
    sqlBuff.append("             5,                                                           ");
    sqlBuff.append("             0,b.vpay_list_code,0 contr_type,to_char(pl.DACC_CONFIRM,'yyyy-mm-dd'),? ");
    sqlBuff.append("        from "+ dbUser + ".Sg_Pay_List_b b                                ");
    sqlBuff.append("       inner join "+ dbUser + ".Sg_Pay_List pl                                           ");
    sqlBuff.append("          on pl.vpaycode=b.vpaycode                                      ");
    sqlBuff.append("       inner join eprk_person p                                           ");
    sqlBuff.append("          on b.vperson_code = p.code                                      ");
    sqlBuff.append("       inner join sm_org s                                                ");
    sqlBuff.append("          on p.pk_org = s.pk_org                                          ");
    sqlBuff.append("       inner join eprk_accounttype acct                                   ");
    sqlBuff.append("          on s.pk_org = acct.pk_org                                       ");
    sqlBuff.append("         and acct.code = ?                                     ");
    sqlBuff.append("       where b.vpaycode =                                                 ");
    sqlBuff.append("             (select vpaycode                                             ");
    sqlBuff.append("                from yz_sg_info_paylist                                   ");
    sqlBuff.append("               where pk_info_manage = ?)    ");
    sqlBuff.append("         and s.one_level_org = ?  and pl.ibill_status=8   ");
    return sqlBuff.toString();
  }

  /**导入个人缴费账户*/
  private void insertContrlistPers(String dbUser,PreparedStatement sta,String pkGroupOrg,String pk_info_manage,String yearmoth,int accountCode) throws SQLException{
    // Binds parameters 1 to 5 in the order they appear in the text: batch key, yearmoth for
    // CONTR_COURSE, account code, batch key again for the subquery, and group key. accountCode +
    // "" turns the int into text, so 4001 becomes "4001".
    sta.setString(1, pk_info_manage);
    sta.setString(2, yearmoth);
    sta.setString(3, accountCode + "");
    sta.setString(4, pk_info_manage);
    sta.setString(5, pkGroupOrg);
    // Runs the insert once for this one batch; an SQLException propagates to the worker's catch.
    int count = sta.executeUpdate();
    // Prints the period and the number of lines inserted for this batch; 0 means none of the
    // bill's detail rows matched a person, organisation and account type.
    System.out.println(yearmoth+" "+count);
  }
  /**导入单位缴费账户*/
  private void insertContrlistCorp(String dbUser,PreparedStatement sta,String pkGroupOrg,String pk_info_manage,String yearmoth,int accountCode) throws SQLException{
    // Binds the same five parameters as insertContrlistPers in the same order, for the corporate
    // statement.
    sta.setString(1, pk_info_manage);
    sta.setString(2, yearmoth);
    sta.setString(3, accountCode + "");
    sta.setString(4, pk_info_manage);
    sta.setString(5, pkGroupOrg);
    int count = sta.executeUpdate();
    // Prints only the count, without the period.
    System.out.println(count);
  }



  /**更新批次年月*/
  public int updateInfoManageYearMonths(String dbUser){
    // Sets each group batch's yearmoth and yearmoth_start to the pay month of one detail row of
    // its bill, and in_plan_code to that bill's vpaycode. It returns the number of batches
    // updated, or 0 on SQLException. It has to run after insertContrInfoManage and before
    // insertContrList, which reads yearmoth.
    Statement sta = null;
    Connection conn = MyCon.getCon();
    try{
      sta = conn.createStatement();
    }catch(SQLException e1){
      e1.printStackTrace();
    }
    String pkGroupOrg = MoveRun.pkGroupOrg;
    StringBuffer sqlBuff = new StringBuffer();
    int count = 0;
    sqlBuff.append("update eprk_info_manage i                                                   ");
    sqlBuff.append("     set (i.yearmoth, i.yearmoth_start,i.in_plan_code) =                                        ");
    sqlBuff.append("         (select b.ipaymothnum, b.ipaymothnum,b.vpaycode                                    ");
    sqlBuff.append("            from "+dbUser+".Sg_Pay_List_b b                                   ");
    sqlBuff.append("           where b.vpaycode =                                                    ");
    // The inner subquery finds the bill through the batch key in the staging table, so the staging
    // rows keyed by updateInfoPayList must still be there.
    sqlBuff.append("                 (select vpaycode                                                ");
    sqlBuff.append("                    from yz_sg_info_paylist  ysip                                     ");
    sqlBuff.append("                   where ysip.pk_info_manage = i.pk_info_manage )       ");
    // rownum = 1 keeps the subquery to one row, so for a bill with detail rows in several months,
    // one of them is taken with no order given. A bill with no detail row sets all three columns
    // to NULL.
    sqlBuff.append("             and rownum = 1)                                                     ");
    // Only 'ContrList' batches whose operate_org belongs to the group are updated.
    sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'ContrList' and s.one_level_org = '" + pkGroupOrg + "')");
    try{
      count = sta.executeUpdate(sqlBuff.toString());
    }catch(SQLException e){
      e.printStackTrace();
      return count;
    }finally{
      MyCon.closeConnection(conn, sta, null);
    }
    return count;
  }
}
