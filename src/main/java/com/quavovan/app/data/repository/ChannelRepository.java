/*
 * Adds nothing to BaseDao; it gives Channel rows a typed repository for the factory to hand out.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.po.Channel;

public class ChannelRepository extends BaseDao<Channel> {
}
