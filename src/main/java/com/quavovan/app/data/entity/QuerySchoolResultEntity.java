/*
 * Holds two string lists for a school query: the search results and the other options.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class QuerySchoolResultEntity {

    public List<String> searchResult;
    public List<String> otherOptions;

}
