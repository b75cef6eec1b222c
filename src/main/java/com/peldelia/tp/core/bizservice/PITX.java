/*
 * Static helpers that drive a Transaction and close the request's cached broker around each
 * boundary. begin closes the broker before starting, so the next getDBBroker opens a connection
 * under the new transaction. commit and rollback close it after finishing and return the
 * transaction's own result code.
 */
package com.peldelia.tp.core.bizservice;

import com.peldelia.tp.core.dataservice.Transaction;

/**
 * <p>事务的控制类</p>
 */
public class PITX{
	
	/**
	 * 
	 * 开始事务
	 * @throws Exception
	 */
	public static int begin(EOSParameter para,Transaction tx) throws Exception {
		// A null transaction is rejected here with IllegalArgumentException before any connection
		// is closed.
		if (tx == null) {
            if (tx == null) {
            	throw new IllegalArgumentException("Process transaction is null ....");
			}
		}
		//将数据访问臵为空，待下次访问的时候重新获取
        para.closeDB();
        // The broker is closed first, so no connection opened before begin is reused inside the
        // transaction.
        return tx.begin();
	}

	/**
	 * 
	 * 提交事务
	 * @throws Exception
	 */
	public static int commit(EOSParameter para,Transaction tx) throws Exception {
		if (tx == null) {
            if (tx == null) {
            	System.out.println("Process transaction is null ....");
			}
		}
		// The result is kept so it can be returned after the broker is closed.
		int i=tx.commit();
        para.closeDB();
        return i;
	}

	/**
	 * 事务回滚
	 * @throws Exception
	 */
	public static int rollback(EOSParameter para,Transaction tx) throws Exception {
		if (tx == null) {
            if (tx == null) {
            	System.out.println("Process transaction is null ....");
			}
		}
		// As in commit, the broker is closed after rollback and the transaction's code is
		// returned.
		int i=tx.rollback();
        para.closeDB();
        return i;
	}


}
