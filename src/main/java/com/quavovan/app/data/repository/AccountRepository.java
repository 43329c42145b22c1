/*
 * Looks up and removes stored Account rows through the BaseDao helpers and the greenDAO session.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.AccountDao;
import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.po.Account;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AccountRepository extends BaseDao<Account> {
	
	/**
	 * getByUid and getById both pass their value to queryByKey as the key, so a uid and an id are
	 * looked up the same way.
	 */
	public Account getByUid(Long uid) {
		return queryByKey(uid,Account.class);
	}
	
	public Account getById(long id) {
		return queryByKey(id,Account.class);
	}
	
	/**
	 * Deletes only the first row whose Uid matches. Returns true whenever the query ran, even if
	 * no row matched, and false only when an exception was caught and printed.
	 */
	public boolean deleteByUid(Long uid){
		boolean res = false;
		try{
			AccountDao accountDao = manager.getWritableSession().getAccountDao();
	        QueryBuilder<Account> query = accountDao.queryBuilder();
	        query.where(AccountDao.Properties.Uid.eq(uid));
	        List<Account> accountList = query.list();
	        if(accountList.size()>0){
	        	accountDao.delete(accountList.get(0));
	        }
	        res = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return res;
	}

}
