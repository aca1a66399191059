package com.example.vma_edu;

/**
 * A course's tasks as SectionAdapter lists them; the item fields follow the server's JSON keys.
 */
public class CourseTaskBean {

    /**
     * One row: itemType 1 a task title, 2 a task picture, 3 a section; item is the task's index
     * and position the checkpoint's; lock_status 1 is unlocked.
     */
    public static class CourseTaskItemBean {
        /**
         * Only the values 1, 2 and 3 are described; the row's layout depends on this value.
         */
        private int itemType;
        /**
         * These names must match the server's JSON keys. A renamed field is no longer filled when
         * parsed and keeps its default of 0 or null.
         */
        private String section_name;
        private String pic;
        private int item;
        private int position;
        private int lock_status;
        private String type;

        public int getItemType() {
            return itemType;
        }

        public String getSection_name() {
            return section_name;
        }

        public String getPic() {
            return pic;
        }

        public int getItem() {
            return item;
        }

        public int getPosition() {
            return position;
        }

        public int getLock_status() {
            return lock_status;
        }

        public String getType() {
            return type;
        }
    }
}
