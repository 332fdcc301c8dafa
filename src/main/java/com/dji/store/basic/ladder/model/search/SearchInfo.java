/*
 * Mutable holder for one search request's paging state: the query text with the current page, page
 * count, page size and total result count, all set by the constructor and each replaceable by its
 * own setter.
 */
package com.dji.store.basic.ladder.model.search;

public class SearchInfo {

    private String query;

    private int currentPage;

    private int numPage;

    private int perPage;

    private int totalCount;

    /**
     * No value is checked here, so zero or negative pages and counts are stored as given, and
     * nothing keeps numPage consistent with totalCount and perPage.
     */
    public SearchInfo(String query, int currentPage, int numPage, int perPage, int totalCount) {
        this.query = query;
        this.currentPage = currentPage;
        this.numPage = numPage;
        this.perPage = perPage;
        this.totalCount = totalCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNumPage() {
        return numPage;
    }

    public int getPerPage() {
        return perPage;
    }

    public String getQuery() {
        return query;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setNumPage(int numPage) {
        this.numPage = numPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
