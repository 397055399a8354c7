/*
 * Serializable wrapper holding a list of GetCodeResponse records.
 */
package com.hr.yjretail.store.http.bean.response;

import java.io.Serializable;
import java.util.List;

public class GetListResponse implements Serializable{

    public List<GetCodeResponse> records;
}
