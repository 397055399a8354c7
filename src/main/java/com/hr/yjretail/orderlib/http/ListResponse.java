/*
 * Generic wrapper whose records field holds the items of list responses.
 */
package com.hr.yjretail.orderlib.http;

import java.util.List;

public class ListResponse<M> {
    public List<M> records;
}
