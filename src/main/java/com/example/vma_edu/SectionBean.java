/*
 * Holds the data model for a list of lesson tasks. Each SectionBean is one task with its
 * checkpoint id, lock flag, name, identifiers, cover picture and video key, and it owns a list of
 * SectionListBean entries, one per section inside that task. Both classes only hold values behind
 * getters and setters and contain no logic, so whatever fills them decides what each value means.
 * The static data string carries sample content whose keys match the field names, giving a fixed
 * input for building these objects.
 */
package com.example.vma_edu;

import java.util.List;

/**
 * One task record with only the default constructor, so every field starts as null until a setter
 * or a mapper fills it.
 */
public class SectionBean {
    /**
     * animationVideo : 122a19081c3440a89455bd501d90f506
     * courseCheckpointId : 3001
     * lockStatus : 1
     * taskId : 3052
     * taskName : 任务：和章鱼博士打招呼
     * taskUuid : 9e0652e3-72ff-4213-8e74-4905eec5d038
     */

    private String animationPicture;
    /**
     * Stored as an opaque string key; in data each section's animationVideo repeats the value of
     * the task that contains it.
     */
    private String animationVideo;
    /**
     * Both tasks in data share courseCheckpointId 3001, so this value does not tell them apart;
     * taskId does (3052 and 3053).
     */
    private Integer courseCheckpointId;
    /**
     * A boxed Integer, so a missing key leaves it null, and unboxing it (for example comparing it
     * with an int) then throws NullPointerException; in data the first task has 1 and the second
     * 0.
     */
    private Integer lockStatus;
    /**
     * Each task keeps two identifiers, this numeric id and the string taskUuid; nothing here ties
     * them together or checks that either is unique.
     */
    private Integer taskId;
    private String taskName;
    private String taskUuid;
    /**
     * Keeps the sections in the order the source gives them; in data the first task lists twelve
     * (sectionId 34205 to 34216) and the second lists only one (34217).
     */
    private List<SectionListBean> sectionList;

    /**
     * The picture field is not in the class comment above, but data supplies it for both tasks; it
     * is returned exactly as stored, with no check of its form.
     */
    public String getAnimationPicture() {
        return animationPicture;
    }

    public void setAnimationPicture(String animationPicture) {
        this.animationPicture = animationPicture;
    }

    public String getAnimationVideo() {
        return animationVideo;
    }

    public void setAnimationVideo(String animationVideo) {
        this.animationVideo = animationVideo;
    }

    /**
     * Returns null when no checkpoint id was set, so callers comparing it with a number must check
     * first.
     */
    public Integer getCourseCheckpointId() {
        return courseCheckpointId;
    }

    public void setCourseCheckpointId(Integer courseCheckpointId) {
        this.courseCheckpointId = courseCheckpointId;
    }

    /**
     * Returns the boxed value as stored, so the null rule of the field carries through to every
     * caller.
     */
    public Integer getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(Integer lockStatus) {
        this.lockStatus = lockStatus;
    }

    /**
     * Same boxed-null rule as lockStatus; a task built from input without a taskId key yields null
     * here.
     */
    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    /**
     * Returned unchanged, including any non-ASCII characters; data uses Chinese task names.
     */
    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskUuid() {
        return taskUuid;
    }

    public void setTaskUuid(String taskUuid) {
        this.taskUuid = taskUuid;
    }

    /**
     * Returns the stored list reference itself, not a copy, so a caller that changes it changes
     * this bean; it is null until setSectionList runs.
     */
    public List<SectionListBean> getSectionList() {
        return sectionList;
    }

    /**
     * Keeps the caller's list as given, without copying it or checking for null, so the caller and
     * this bean share one list afterwards.
     */
    public void setSectionList(List<SectionListBean> sectionList) {
        this.sectionList = sectionList;
    }

    /**
     * One section inside a task. It is static, so it can be created without an enclosing
     * SectionBean instance, which lets sections be built on their own.
     */
    public static class SectionListBean {
        /**
         * animationVideo : 122a19081c3440a89455bd501d90f506
         * lockStatus : 1
         * needSubmit : 0
         * sectionId : 34205
         * sectionName : 介绍图形化编程界面
         * status : 1
         * type : video
         * uuid : 67a27c1c-aa17-426e-8c73-10b56587298d
         */


        private String animationVideo;
        /**
         * Follows the same boxed-null rule as the task's lockStatus. In data the sections of one
         * task do not all share one value: in the first array, task 3052 has 1, its sections 34205
         * to 34210 have 1 and 34211 onward have 0.
         */
        private Integer lockStatus;
        /**
         * In data only section 34216, the last one of the first task, has 1 here; every other
         * section has 0.
         */
        private Integer needSubmit;
        /**
         * In data the ids run consecutively across both tasks, 34205 to 34217, with no repeat
         * inside one array.
         */
        private Integer sectionId;
        private String sectionName;
        /**
         * Every section in data has status 1, so the sample gives no case for any other value.
         */
        private Integer status;
        /**
         * A free-form string, not an enum, so any value the source sends is kept; data uses
         * "video", "project" and "test", and comparisons against it need equals rather than ==.
         */
        private String type;
        private String uuid;
        /**
         * Present in data only on sections whose type is "project" (34206, 34209, 34211, 34214,
         * 34216); the other sections have no such key, so for them it stays null.
         */
        private String scratchCode;


        /**
         * No key in data has this name, so for that sample it stays null unless setPic is called.
         */
        private String pic;
        /**
         * A primitive int, unlike the boxed fields around it, so it reads 0 rather than null when
         * never set; data has no itemType key, so for that sample it stays 0 unless setItemType is
         * called.
         */
        private int itemType;

        public String getAnimationVideo() {
            return animationVideo;
        }

        public void setAnimationVideo(String animationVideo) {
            this.animationVideo = animationVideo;
        }

        public Integer getLockStatus() {
            return lockStatus;
        }

        /**
         * Accepts null as well as any number; no range is enforced, so values other than the 0 and
         * 1 seen in data pass through.
         */
        public void setLockStatus(Integer lockStatus) {
            this.lockStatus = lockStatus;
        }

        public Integer getNeedSubmit() {
            return needSubmit;
        }

        public void setNeedSubmit(Integer needSubmit) {
            this.needSubmit = needSubmit;
        }

        /**
         * May return null for a section built without a sectionId key, even though every section
         * in data has one.
         */
        public Integer getSectionId() {
            return sectionId;
        }

        public void setSectionId(Integer sectionId) {
            this.sectionId = sectionId;
        }

        /**
         * Returned unchanged; data mixes Chinese text with digits such as "移动10步", so no
         * ASCII-only handling should be assumed.
         */
        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public Integer getStatus() {
            return status;
        }

        /**
         * Stores any Integer including null; nothing checks it against the values used in data.
         */
        public void setStatus(Integer status) {
            this.status = status;
        }

        /**
         * Returns the raw string, so a missing key gives null and calling equals on it would
         * throw; comparing with the literal on the left avoids that.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Each section uuid in data differs from its task's taskUuid, so the two must not be
         * swapped when looking a section up.
         */
        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Returns null for sections whose source entry had no scratchCode key, which in data means
         * every non-project section, so callers must check before using it.
         */
        public String getScratchCode() {
            return scratchCode;
        }

        public void setScratchCode(String scratchCode) {
            this.scratchCode = scratchCode;
        }

        /**
         * Cannot return null; 0 comes back both when 0 was set and when nothing was set, so the
         * two cases look the same.
         */
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Returns null unless setPic was called, since no sample entry supplies this value.
         */
        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }


    /**
     * Sample content built by string concatenation: two JSON arrays of tasks placed one after the
     * other with blank lines between them. In each array, task 3052 has twelve sections and task
     * 3053 has one section of type "test". The second array repeats the first except that sections
     * 34209 and 34210 carry lockStatus 0 instead of 1.
     */
    public static String data = "[{\n" +
            "\t\"animationPicture\": \"https://images.coursehost.example/b7001059b722bd2d18ec44b62ec0c622.jpg?attname=1584761472(1).jpg\",\n" +
            "\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\"courseCheckpointId\": 3001,\n" +
            "\t\"lockStatus\": 1,\n" +
            "\t\"sectionList\": [{\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 1,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34205,\n" +
            "\t\t\"sectionName\": \"介绍图形化编程界面\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"video\",\n" +
            "\t\t\"uuid\": \"67a27c1c-aa17-426e-8c73-10b56587298d\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 1,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"scratchCode\": \"https://video.coursehost.example/OTHER-8747031e-e114-4919-b63a-bdb481521855?attname=blob\",\n" +
            "\t\t\"sectionId\": 34206,\n" +
            "\t\t\"sectionName\": \"挑战1\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"project\",\n" +
            "\t\t\"uuid\": \"0bd78c93-c083-45aa-92f7-c30a9ed73ef0\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 1,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34207,\n" +
            "\t\t\"sectionName\": \"顺序执行\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"video\",\n" +
            "\t\t\"uuid\": \"704d2596-b131-434e-81e7-833a0c007c28\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 1,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34208,\n" +
            "\t\t\"sectionName\": \"移动10步\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"video\",\n" +
            "\t\t\"uuid\": \"3188921f-d20f-4491-8a6b-0c866fd60d3d\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 1,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"scratchCode\": \"https://video.coursehost.example/OTHER-a16d9042-e1c9-4a01-b7cb-797242957907?attname=blob\",\n" +
            "\t\t\"sectionId\": 34209,\n" +
            "\t\t\"sectionName\": \"挑战2\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"project\",\n" +
            "\t\t\"uuid\": \"4b308eae-805b-4511-8cee-560ead6dcab1\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 1,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34210,\n" +
            "\t\t\"sectionName\": \"给另一个角色编程\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"video\",\n" +
            "\t\t\"uuid\": \"18346e09-241e-4ac1-bae4-a584aaa078b7\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"scratchCode\": \"https://video.coursehost.example/OTHER-af23c822-a3cc-444b-a9d5-aefcee2590d8?attname=blob\",\n" +
            "\t\t\"sectionId\": 34211,\n" +
            "\t\t\"sectionName\": \"挑战3\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"project\",\n" +
            "\t\t\"uuid\": \"416c53d1-da82-4ab3-92a3-877a8deab27f\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34212,\n" +
            "\t\t\"sectionName\": \"程序与编程\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"video\",\n" +
            "\t\t\"uuid\": \"4ac5811f-9a96-47a7-a137-b1b0d4941413\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34213,\n" +
            "\t\t\"sectionName\": \"修改代码参数\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"video\",\n" +
            "\t\t\"uuid\": \"e6cc1a9c-6e0d-47a0-94f4-1b47b9ca6b9e\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"scratchCode\": \"https://video.coursehost.example/OTHER-681c68be-ebab-4869-adbc-0f7d54beb44f?attname=blob\",\n" +
            "\t\t\"sectionId\": 34214,\n" +
            "\t\t\"sectionName\": \"挑战4\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"project\",\n" +
            "\t\t\"uuid\": \"37a98d87-ab79-413e-b99b-ce088f42f29c\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34215,\n" +
            "\t\t\"sectionName\": \"给三个角色编程\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"video\",\n" +
            "\t\t\"uuid\": \"f4250cca-cbcf-46bd-90ce-3e780a3fbcb3\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 1,\n" +
            "\t\t\"scratchCode\": \"https://video.coursehost.example/OTHER-5ec483ca-13d0-4eb2-8dc5-2d98956ad559?attname=blob\",\n" +
            "\t\t\"sectionId\": 34216,\n" +
            "\t\t\"sectionName\": \"挑战5\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"project\",\n" +
            "\t\t\"uuid\": \"2bfbb276-a9c9-4af7-b1ea-28ddded9a507\"\n" +
            "\t}],\n" +
            "\t\"taskId\": 3052,\n" +
            "\t\"taskName\": \"任务：和章鱼博士打招呼\",\n" +
            "\t\"taskUuid\": \"9e0652e3-72ff-4213-8e74-4905eec5d038\"\n" +
            "}, {\n" +
            "\t\"animationPicture\": \"https://images.coursehost.example/d2d1dd3d23b9c47df2c7365d5b7e4fa9.jpg?attname=1584761520(1).jpg\",\n" +
            "\t\"animationVideo\": \"6d35aa8247c946d29f0c14a9ab345da2\",\n" +
            "\t\"courseCheckpointId\": 3001,\n" +
            "\t\"lockStatus\": 0,\n" +
            "\t\"sectionList\": [{\n" +
            "\t\t\"animationVideo\": \"6d35aa8247c946d29f0c14a9ab345da2\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34217,\n" +
            "\t\t\"sectionName\": \"课堂练习\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"test\",\n" +
            "\t\t\"uuid\": \"856d7eb9-47a0-47f4-8dd9-182fe6645c3e\"\n" +
            "\t}],\n" +
            "\t\"taskId\": 3053,\n" +
            "\t\"taskName\": \"开心救援队成立\",\n" +
            "\t\"taskUuid\": \"c58cb71e-bb13-4d97-bd33-e445f9669f35\"\n" +
            "}]\n\n\n\n\n\n" +
            "[{\n" +
            "\t\"animationPicture\": \"https://images.coursehost.example/b7001059b722bd2d18ec44b62ec0c622.jpg?attname=1584761472(1).jpg\",\n" +
            "\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\"courseCheckpointId\": 3001,\n" +
            "\t\"lockStatus\": 1,\n" +
            "\t\"sectionList\": [{\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 1,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34205,\n" +
            "\t\t\"sectionName\": \"介绍图形化编程界面\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"video\",\n" +
            "\t\t\"uuid\": \"67a27c1c-aa17-426e-8c73-10b56587298d\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 1,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"scratchCode\": \"https://video.coursehost.example/OTHER-8747031e-e114-4919-b63a-bdb481521855?attname=blob\",\n" +
            "\t\t\"sectionId\": 34206,\n" +
            "\t\t\"sectionName\": \"挑战1\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"project\",\n" +
            "\t\t\"uuid\": \"0bd78c93-c083-45aa-92f7-c30a9ed73ef0\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 1,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34207,\n" +
            "\t\t\"sectionName\": \"顺序执行\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"video\",\n" +
            "\t\t\"uuid\": \"704d2596-b131-434e-81e7-833a0c007c28\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 1,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34208,\n" +
            "\t\t\"sectionName\": \"移动10步\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"video\",\n" +
            "\t\t\"uuid\": \"3188921f-d20f-4491-8a6b-0c866fd60d3d\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"scratchCode\": \"https://video.coursehost.example/OTHER-a16d9042-e1c9-4a01-b7cb-797242957907?attname=blob\",\n" +
            "\t\t\"sectionId\": 34209,\n" +
            "\t\t\"sectionName\": \"挑战2\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"project\",\n" +
            "\t\t\"uuid\": \"4b308eae-805b-4511-8cee-560ead6dcab1\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34210,\n" +
            "\t\t\"sectionName\": \"给另一个角色编程\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"video\",\n" +
            "\t\t\"uuid\": \"18346e09-241e-4ac1-bae4-a584aaa078b7\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"scratchCode\": \"https://video.coursehost.example/OTHER-af23c822-a3cc-444b-a9d5-aefcee2590d8?attname=blob\",\n" +
            "\t\t\"sectionId\": 34211,\n" +
            "\t\t\"sectionName\": \"挑战3\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"project\",\n" +
            "\t\t\"uuid\": \"416c53d1-da82-4ab3-92a3-877a8deab27f\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34212,\n" +
            "\t\t\"sectionName\": \"程序与编程\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"video\",\n" +
            "\t\t\"uuid\": \"4ac5811f-9a96-47a7-a137-b1b0d4941413\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34213,\n" +
            "\t\t\"sectionName\": \"修改代码参数\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"video\",\n" +
            "\t\t\"uuid\": \"e6cc1a9c-6e0d-47a0-94f4-1b47b9ca6b9e\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"scratchCode\": \"https://video.coursehost.example/OTHER-681c68be-ebab-4869-adbc-0f7d54beb44f?attname=blob\",\n" +
            "\t\t\"sectionId\": 34214,\n" +
            "\t\t\"sectionName\": \"挑战4\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"project\",\n" +
            "\t\t\"uuid\": \"37a98d87-ab79-413e-b99b-ce088f42f29c\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34215,\n" +
            "\t\t\"sectionName\": \"给三个角色编程\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"video\",\n" +
            "\t\t\"uuid\": \"f4250cca-cbcf-46bd-90ce-3e780a3fbcb3\"\n" +
            "\t}, {\n" +
            "\t\t\"animationVideo\": \"122a19081c3440a89455bd501d90f506\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 1,\n" +
            "\t\t\"scratchCode\": \"https://video.coursehost.example/OTHER-5ec483ca-13d0-4eb2-8dc5-2d98956ad559?attname=blob\",\n" +
            "\t\t\"sectionId\": 34216,\n" +
            "\t\t\"sectionName\": \"挑战5\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"project\",\n" +
            "\t\t\"uuid\": \"2bfbb276-a9c9-4af7-b1ea-28ddded9a507\"\n" +
            "\t}],\n" +
            "\t\"taskId\": 3052,\n" +
            "\t\"taskName\": \"任务：和章鱼博士打招呼\",\n" +
            "\t\"taskUuid\": \"9e0652e3-72ff-4213-8e74-4905eec5d038\"\n" +
            "}, {\n" +
            "\t\"animationPicture\": \"https://images.coursehost.example/d2d1dd3d23b9c47df2c7365d5b7e4fa9.jpg?attname=1584761520(1).jpg\",\n" +
            "\t\"animationVideo\": \"6d35aa8247c946d29f0c14a9ab345da2\",\n" +
            "\t\"courseCheckpointId\": 3001,\n" +
            "\t\"lockStatus\": 0,\n" +
            "\t\"sectionList\": [{\n" +
            "\t\t\"animationVideo\": \"6d35aa8247c946d29f0c14a9ab345da2\",\n" +
            "\t\t\"lockStatus\": 0,\n" +
            "\t\t\"needSubmit\": 0,\n" +
            "\t\t\"sectionId\": 34217,\n" +
            "\t\t\"sectionName\": \"课堂练习\",\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"type\": \"test\",\n" +
            "\t\t\"uuid\": \"856d7eb9-47a0-47f4-8dd9-182fe6645c3e\"\n" +
            "\t}],\n" +
            "\t\"taskId\": 3053,\n" +
            "\t\"taskName\": \"开心救援队成立\",\n" +
            "\t\"taskUuid\": \"c58cb71e-bb13-4d97-bd33-e445f9669f35\"\n" +
            "}]";
}
