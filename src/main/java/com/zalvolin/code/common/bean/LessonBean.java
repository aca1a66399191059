package com.zalvolin.code.common.bean;

/**
 * One lesson of the lesson centre: the sections of one kind (type: video, test, project...) in a course, under
 * a name and a picture.
 */
public class LessonBean {
    private String type;
    private String name;
    /**
     * Named after the server's key; renaming it stops it being read from the JSON.
     */
    private String image_url;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }
}
