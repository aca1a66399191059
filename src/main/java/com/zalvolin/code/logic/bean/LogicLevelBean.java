/*
 * Models a level as a tree of plain data: a game url, resource version and list, a task uuid, and
 * sections that each may carry video-linked tests, an audio block, a report and a list of think
 * tests. Gson's SerializedName renames two fields; every other field binds to the key with its own
 * name, so a reader fills the tree top-down and callers walk section_list and the nested lists.
 * Nothing validates, sorts or defaults, so numbers read 0 and lists and objects read null when
 * their keys are absent. Two flags, isSelected and mIsPlay, start false.
 */
package com.zalvolin.code.logic.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Root object; each getter hands back the stored list itself, so changes a caller makes to it show
 * in this bean.
 */
public class LogicLevelBean {

    /**
     * Level-wide game address, separate from the game_url values held by each test further down.
     */
    private String game_url;
    /**
     * A version kept as text, so "1.10" and "1.9" compare as strings unless a caller parses them.
     */
    private String resource_version;
    private String task_uuid;
    /**
     * Entries are kept as given; null rather than empty when the key is absent.
     */
    private List<String> resource_list;
    /**
     * Order is input order, since nothing here sorts by SectionListBean.sort.
     */
    private List<SectionListBean> section_list;

    public String getGame_url() {
        return game_url;
    }

    public List<String> getResource_list() {
        return resource_list;
    }

    public String getResource_version() {
        return resource_version;
    }

    public List<SectionListBean> getSection_list() {
        return section_list;
    }

    public String getTask_uuid() {
        return task_uuid;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setResource_list(List<String> resource_list) {
        this.resource_list = resource_list;
    }

    public void setResource_version(String resource_version) {
        this.resource_version = resource_version;
    }

    public void setSection_list(List<SectionListBean> section_list) {
        this.section_list = section_list;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }

    /**
     * One section of the level, with its scalar fields first and its optional audio, report and
     * two test lists after; any of those four may be null when the input lacks the key.
     */
    public static class SectionListBean {

        /**
         * An int code kept as read, with no range check; an absent key and a zero both read 0.
         */
        private int lock_status;
        private String section_name;
        /**
         * Only stored; section_list does not reorder when this changes.
         */
        private int sort;
        /**
         * An int here, while GameUrlListBean and ThinkTestListBean hold star_count as a String, so
         * "3" from a test matches 3 here only after Integer.parseInt.
         */
        private int star_count;
        private String type;
        private String uuid;
        /**
         * video_key and video_url are two separate keys; neither is derived from the other.
         */
        private String video_key;
        private String video_url;
        /**
         * id is separate from uuid; both are stored and neither is checked for uniqueness across
         * sections.
         */
        private int id;

        /**
         * Single nested objects rather than lists; each stays null when its key is missing.
         */
        private ThinkAudioBean think_audio;
        private ThinkReportBean think_report;

        /**
         * Tests tied to the video, each holding its own game_url_list; may be null.
         */
        private List<TestListByVideoBean> test_list_by_video;
        /**
         * A flat list of tests with no time point, unlike test_list_by_video.
         */
        private List<ThinkTestListBean> think_test_list;
        /**
         * Filled from input only if a key spelled isSelected is present; otherwise it starts false
         * and changes through setSelected.
         */
        private boolean isSelected = false;

        public int getId() {
            return id;
        }

        public int getLock_status() {
            return lock_status;
        }

        public String getSection_name() {
            return section_name;
        }

        public int getSort() {
            return sort;
        }

        public int getStar_count() {
            return star_count;
        }

        public List<TestListByVideoBean> getTest_list_by_video() {
            return test_list_by_video;
        }

        public ThinkAudioBean getThink_audio() {
            return think_audio;
        }

        public ThinkReportBean getThink_report() {
            return think_report;
        }

        public List<ThinkTestListBean> getThink_test_list() {
            return think_test_list;
        }

        public String getType() {
            return type;
        }

        public String getUuid() {
            return uuid;
        }

        public String getVideo_key() {
            return video_key;
        }

        public String getVideo_url() {
            return video_url;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLock_status(int lock_status) {
            this.lock_status = lock_status;
        }

        public void setSection_name(String section_name) {
            this.section_name = section_name;
        }

        /**
         * Writes the isSelected field; the bean-style name drops the is prefix.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStar_count(int star_count) {
            this.star_count = star_count;
        }

        public void setTest_list_by_video(List<TestListByVideoBean> test_list_by_video) {
            this.test_list_by_video = test_list_by_video;
        }

        public void setThink_audio(ThinkAudioBean think_audio) {
            this.think_audio = think_audio;
        }

        public void setThink_report(ThinkReportBean think_report) {
            this.think_report = think_report;
        }

        public void setThink_test_list(List<ThinkTestListBean> think_test_list) {
            this.think_test_list = think_test_list;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setVideo_key(String video_key) {
            this.video_key = video_key;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        /**
         * A test placed in the section's video, with a single game_url and a game_url_list that
         * are stored independently.
         */
        public static class TestListByVideoBean {
            private String game_url;
            private int id;
            /**
             * point_type and time_point are plain ints with no range check, so an absent key reads
             * the same 0 as a real zero.
             */
            private int point_type;
            private int time_point;
            /**
             * An int rather than a boolean; nothing here limits it to 0 or 1.
             */
            private int is_complete;

            /**
             * Each entry is a GameUrlListBean; the list may be null when the key is absent.
             */
            private List<GameUrlListBean> game_url_list;
            /**
             * Only a key spelled mIsPlay would fill this from input; otherwise it starts false and
             * changes through setmIsPlay.
             */
            private boolean mIsPlay = false;



            public String getGame_url() {
                return game_url;
            }

            public List<GameUrlListBean> getGame_url_list() {
                return game_url_list;
            }

            public int getId() {
                return id;
            }

            public int getIs_complete() {
                return is_complete;
            }

            public int getPoint_type() {
                return point_type;
            }

            public int getTime_point() {
                return time_point;
            }

            /**
             * Accessor names are built from the field name mIsPlay, giving ismIsPlay and
             * setmIsPlay.
             */
            public boolean ismIsPlay() {
                return mIsPlay;
            }

            public void setGame_url(String game_url) {
                this.game_url = game_url;
            }

            public void setGame_url_list(List<GameUrlListBean> game_url_list) {
                this.game_url_list = game_url_list;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_complete(int is_complete) {
                this.is_complete = is_complete;
            }

            public void setPoint_type(int point_type) {
                this.point_type = point_type;
            }

            public void setTime_point(int time_point) {
                this.time_point = time_point;
            }

            public void setmIsPlay(boolean mIsPlay) {
                this.mIsPlay = mIsPlay;
            }

            /**
             * Shows game_url, time_point, is_complete, mIsPlay and the list through each element's
             * toString; id and point_type are not printed.
             */
            @Override
            public String toString() {
                return "TestListByVideoBean{" +
                        "game_url='" + game_url + '\'' +
                        ", time_point=" + time_point +
                        ", is_complete=" + is_complete +
                        ", game_url_list=" + game_url_list +
                        ", mIsPlay=" + mIsPlay +
                        '}';
            }

            /**
             * game_urlX maps to the key "game_url" through SerializedName, so renaming the field does
             * not change what it binds to.
             */
            public static class GameUrlListBean {
                /**
                 * An int id for the entry, separate from the String game_index below.
                 */
                private int id;

                @SerializedName("game_url")
                private String game_urlX;
                /**
                 * Both held as String, so numeric use needs parsing, and Integer.parseInt throws
                 * on null or non-digit text.
                 */
                private String game_index;
                private String star_count;

                public String getGame_index() {
                    return game_index;
                }

                public String getGame_urlX() {
                    return game_urlX;
                }

                public int getId() {
                    return id;
                }

                public String getStar_count() {
                    return star_count;
                }

                public void setGame_index(String game_index) {
                    this.game_index = game_index;
                }

                public void setGame_urlX(String game_urlX) {
                    this.game_urlX = game_urlX;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setStar_count(String star_count) {
                    this.star_count = star_count;
                }

                /**
                 * Prints id, game_urlX and game_index; star_count is not included in the output.
                 */
                @Override
                public String toString() {
                    return "GameUrlListBean{" +
                            "id=" + id +
                            ", game_urlX='" + game_urlX + '\'' +
                            ", game_index='" + game_index + '\'' +
                            '}';
                }
            }
        }

        /**
         * video_urlX is bound to the "video_url" key by SerializedName, so it does not clash with the
         * outer section's video_url.
         */
        public static class ThinkAudioBean {
            private String audio_url;
            private String img_url;
            private String name;
            /**
             * student_name and user_audio_url are separate keys from name and audio_url; none
             * falls back to another when null.
             */
            private String student_name;
            private String user_audio_url;
            @SerializedName("video_url")
            private String video_urlX;

            public String getAudio_url() {
                return audio_url;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getName() {
                return name;
            }

            public String getStudent_name() {
                return student_name;
            }

            public String getUser_audio_url() {
                return user_audio_url;
            }

            public String getVideo_urlX() {
                return video_urlX;
            }

            public void setAudio_url(String audio_url) {
                this.audio_url = audio_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStudent_name(String student_name) {
                this.student_name = student_name;
            }

            public void setUser_audio_url(String user_audio_url) {
                this.user_audio_url = user_audio_url;
            }

            public void setVideo_urlX(String video_urlX) {
                this.video_urlX = video_urlX;
            }
        }

        /**
         * Report figures for one section. It shares many field names with ReportBean, but
         * top_range here is a double where ReportBean uses an int, so a value such as 12.5 keeps
         * its fraction here and cannot be held there.
         */
        public static class ThinkReportBean {

            /**
             * all_gold_count, cur_gold_count and user_all_gold_count are stored side by side with
             * no relation enforced; nothing checks that cur_gold_count is at most all_gold_count.
             */
            private int all_gold_count;
            private int cur_gold_count;
            /**
             * Knowledge and think points are free text kept as given.
             */
            private String knowledge_point;
            private String student_name;
            private String student_portrait;
            /**
             * study_count and test_count are ints reading 0 when absent.
             */
            private int study_count;
            /**
             * Kept as a string, so ordering levels compares text.
             */
            private String study_level;
            private int test_count;
            private String think_point;
            private double top_range;
            private int user_all_gold_count;

            public int getAll_gold_count() {
                return all_gold_count;
            }

            public int getCur_gold_count() {
                return cur_gold_count;
            }

            public String getKnowledge_point() {
                return knowledge_point;
            }

            public String getStudent_name() {
                return student_name;
            }

            public String getStudent_portrait() {
                return student_portrait;
            }

            public int getStudy_count() {
                return study_count;
            }

            public String getStudy_level() {
                return study_level;
            }

            public int getTest_count() {
                return test_count;
            }

            public String getThink_point() {
                return think_point;
            }

            public double getTop_range() {
                return top_range;
            }

            public int getUser_all_gold_count() {
                return user_all_gold_count;
            }

            public void setAll_gold_count(int all_gold_count) {
                this.all_gold_count = all_gold_count;
            }

            public void setCur_gold_count(int cur_gold_count) {
                this.cur_gold_count = cur_gold_count;
            }

            public void setKnowledge_point(String knowledge_point) {
                this.knowledge_point = knowledge_point;
            }

            public void setStudent_name(String student_name) {
                this.student_name = student_name;
            }

            public void setStudent_portrait(String student_portrait) {
                this.student_portrait = student_portrait;
            }

            public void setStudy_count(int study_count) {
                this.study_count = study_count;
            }

            public void setStudy_level(String study_level) {
                this.study_level = study_level;
            }

            public void setTest_count(int test_count) {
                this.test_count = test_count;
            }

            public void setThink_point(String think_point) {
                this.think_point = think_point;
            }

            public void setTop_range(double top_range) {
                this.top_range = top_range;
            }

            public void setUser_all_gold_count(int user_all_gold_count) {
                this.user_all_gold_count = user_all_gold_count;
            }
        }

        /**
         * Same shape as GameUrlListBean, with star_count and game_index as strings, but game_url
         * keeps its plain name and needs no SerializedName mapping.
         */
        public static class ThinkTestListBean {
            private String game_url;
            /**
             * id is an int while star_count and game_index are strings, matching the mix in
             * GameUrlListBean.
             */
            private int id;
            private String star_count;
            private String game_index;

            public String getGame_index() {
                return game_index;
            }

            public String getGame_url() {
                return game_url;
            }

            public int getId() {
                return id;
            }

            /**
             * Returns the raw string; callers needing a number parse it, so "3" becomes 3 only
             * after Integer.parseInt.
             */
            public String getStar_count() {
                return star_count;
            }

            public void setGame_index(String game_index) {
                this.game_index = game_index;
            }

            public void setGame_url(String game_url) {
                this.game_url = game_url;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setStar_count(String star_count) {
                this.star_count = star_count;
            }
        }
    }
}
