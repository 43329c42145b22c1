/*
 * Groups a list of home-page users under a topic, with the user count kept as text.
 */
package com.quavovan.app.vo;

import java.util.List;

public class HomeUserListVO {

    public String topic;

    public String userCount;

    public List<HomeUserVO> userList;

}
