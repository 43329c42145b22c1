/*
 * Plain public fields describing one listed user, including profile text, avatar URL and tags.
 */
package com.quavovan.app.data.entity.douhua;

import java.util.List;

public class HomeUserEntity {

    public long uid;
    public String nickName;
    public String avatarUrl;
    public int sex;
    public int age;
    public String sign;
    public List<String> tags;
    public long dNo;
}
