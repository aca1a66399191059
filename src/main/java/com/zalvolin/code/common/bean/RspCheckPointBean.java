/*
 * Holds one checkpoint: its section name and uuid, a local project uuid, and a list of
 * RspLessonBean lessons. The bean owns that list and never replaces it, only refills it.
 */
package com.zalvolin.code.common.bean;

import com.zalvolin.code.common.net.bean.RspLessonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RspCheckPointBean implements Serializable {
    // 本地额外的属性
    private String projectUuid;

    private String section_name;
    private String uuid;

    public List<RspLessonBean> rspLessonBeans = new ArrayList<>();

    public String getProjectUuid() {
        return projectUuid;
    }

    public List<RspLessonBean> getRspLessonBeans() {
        return rspLessonBeans;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setProjectUuid(String projectUuid) {
        this.projectUuid = projectUuid;
    }

    /**
     * Copies the given lessons into the bean's own list instead of keeping the argument, so later
     * changes to the argument do not show here. Passing null throws NullPointerException from
     * addAll. Passing the list from getRspLessonBeans leaves it empty, because clear() runs before
     * addAll.
     */
    public void setRspLessonBeans(List<RspLessonBean> rspLessonBeans) {
        this.rspLessonBeans.clear();
        this.rspLessonBeans.addAll(rspLessonBeans);
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
