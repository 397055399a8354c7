/*
 * Pairs an upload parameter name with its file; the no-argument constructor leaves both null.
 */
package com.hr.lib.bean;

import java.io.File;

public class FileBean  {

    /**
     * 文件上传参数名
     */
    public String upName;

    /**
     * 上传的文件
     */
    public File upFile;

    public FileBean(String upName, File upFile) {
        this.upName = upName;
        this.upFile = upFile;
    }

    public FileBean() {
    }
}
