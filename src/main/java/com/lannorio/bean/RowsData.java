/*
 * Generic paged payload; T is the element type of rows.
 */
package com.lannorio.bean;

import java.util.List;

/**
 * 分页列表接口的 data：rows。
 */
public class RowsData<T> {
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}
