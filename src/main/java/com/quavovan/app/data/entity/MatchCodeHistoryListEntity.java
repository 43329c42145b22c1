/*
 * Holds one page of match code records, with paging context and a hasMore flag.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class MatchCodeHistoryListEntity {
    public List<MatchCodeEnitiy> list;
    public String context;
    public boolean hasMore;
}
