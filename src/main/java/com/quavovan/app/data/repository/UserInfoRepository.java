/*
 * Keeps one UserInfo row per uid, holding two post-id markers and an update time.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.po.UserInfo;

public class UserInfoRepository  extends BaseDao<UserInfo>
{
	public void deleteByKey(long uid)
	{
		manager.getWritableSession().getUserInfoDao().deleteByKey(uid);
	}

	/**
	 * Loads by uid and, when no row exists, inserts a new one holding only the uid. Even a read
	 * can therefore write, and the result is never null.
	 */
	public UserInfo get(long uid)
	{
		UserInfo res = manager.getReadableSession().getUserInfoDao().load(uid);
		if (res == null)
		{
			res = new UserInfo();
			res.setUid(uid);
			insertOrUpdate(res);
		}
		return res;
	}

	/**
	 * Goes through get, so the row exists before the change. Sets the marker and the update time,
	 * then insertOrReplace writes the whole entity, keeping the loaded postIdForTip value.
	 */
	public void updatePostIdForRedPoint(long uid, long val)
	{
		UserInfo info = get(uid);
		if (info == null)
		{
			info = new UserInfo();
			info.setUid(uid);
			info.setPostIdForTip(0L);
		}

		info.setPostIdForRedPoint(val);
		info.setUpdateTime(System.currentTimeMillis());
		manager.getWritableSession().getUserInfoDao().insertOrReplace(info);
	}

	/**
	 * Works like updatePostIdForRedPoint but for the tip marker; the red-point marker is carried
	 * over unchanged.
	 */
	public void updatePostIdForTip(long uid, long val)
	{
		UserInfo info = get(uid);
		if (info == null)
		{
			info = new UserInfo();
			info.setUid(uid);
			info.setPostIdForRedPoint(0L);
		}

		info.setPostIdForTip(val);
		info.setUpdateTime(System.currentTimeMillis());
		manager.getWritableSession().getUserInfoDao().insertOrReplace(info);
	}
}
