/*
 * Pairs a banded flag with a nested PadUserBean that holds a user record. banded is a primitive
 * boolean, false by default, and pad_user is null until set, so a response may carry no user at
 * all; calling a method on pad_user without a null check can throw NullPointerException. The
 * nested class is static, so a PadUserBean can be built and used on its own.
 */
package com.zalvolin.code.common.bean;

public class CheckBandResponse {

    /**
     * isBanded, not getBanded, is the getter, following the bean convention for boolean
     * properties, so tools that introspect properties still see one named banded.
     */
    private boolean banded;
    private PadUserBean pad_user;

    public PadUserBean getPad_user() {
        return pad_user;
    }

    public boolean isBanded() {
        return banded;
    }

    public void setBanded(boolean banded) {
        this.banded = banded;
    }

    public void setPad_user(PadUserBean pad_user) {
        this.pad_user = pad_user;
    }

    /**
     * Holds one user's record with account and key strings, phone, student details, a WeChat nick,
     * open id and portrait, an equipment id and binding value, status and times. No constructor is
     * declared, so strings and Objects start null and primitives start at 0 until the setters run.
     */
    public static class PadUserBean {

        private String account_key;
        private int bind_equipment;
        private long create_time;
        /**
         * data, number, student_birthday, teacher_id, update_time and wx_portrait are typed
         * Object, so each holds whatever value was assigned; readers must check the runtime type
         * before casting, or a ClassCastException follows.
         */
        private Object data;
        private int equipment_id;
        /**
         * create_time and expire_time are longs and fit values beyond the int range, while
         * update_time is an Object, so it cannot be compared with them without first checking and
         * converting its type.
         */
        private long expire_time;
        private int id;
        private String mac_key;
        private Object number;
        private String phone;
        private int status;
        private Object student_birthday;
        private String student_name;
        private String student_nick;
        private String student_portrait;
        /**
         * student_sex is a primitive int, so an unset value reads as 0 here, while AppUserInfo's
         * gender is a nullable Integer that reads as null.
         */
        private int student_sex;
        private Object teacher_id;
        private Object update_time;
        private String user_account;
        private String wx_nick;
        private String wx_open_id;
        private Object wx_portrait;

        public String getAccount_key() {
            return account_key;
        }

        public int getBind_equipment() {
            return bind_equipment;
        }

        public long getCreate_time() {
            return create_time;
        }

        public Object getData() {
            return data;
        }

        public int getEquipment_id() {
            return equipment_id;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public int getId() {
            return id;
        }

        public String getMac_key() {
            return mac_key;
        }

        public Object getNumber() {
            return number;
        }

        public String getPhone() {
            return phone;
        }

        public int getStatus() {
            return status;
        }

        public Object getStudent_birthday() {
            return student_birthday;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getStudent_nick() {
            return student_nick;
        }

        public String getStudent_portrait() {
            return student_portrait;
        }

        public int getStudent_sex() {
            return student_sex;
        }

        public Object getTeacher_id() {
            return teacher_id;
        }

        public Object getUpdate_time() {
            return update_time;
        }

        public String getUser_account() {
            return user_account;
        }

        public String getWx_nick() {
            return wx_nick;
        }

        public String getWx_open_id() {
            return wx_open_id;
        }

        public Object getWx_portrait() {
            return wx_portrait;
        }

        public void setAccount_key(String account_key) {
            this.account_key = account_key;
        }

        public void setBind_equipment(int bind_equipment) {
            this.bind_equipment = bind_equipment;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setEquipment_id(int equipment_id) {
            this.equipment_id = equipment_id;
        }

        public void setExpire_time(long expire_time) {
            this.expire_time = expire_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMac_key(String mac_key) {
            this.mac_key = mac_key;
        }

        public void setNumber(Object number) {
            this.number = number;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStudent_birthday(Object student_birthday) {
            this.student_birthday = student_birthday;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public void setStudent_nick(String student_nick) {
            this.student_nick = student_nick;
        }

        public void setStudent_portrait(String student_portrait) {
            this.student_portrait = student_portrait;
        }

        public void setStudent_sex(int student_sex) {
            this.student_sex = student_sex;
        }

        public void setTeacher_id(Object teacher_id) {
            this.teacher_id = teacher_id;
        }

        public void setUpdate_time(Object update_time) {
            this.update_time = update_time;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public void setWx_nick(String wx_nick) {
            this.wx_nick = wx_nick;
        }

        public void setWx_open_id(String wx_open_id) {
            this.wx_open_id = wx_open_id;
        }

        public void setWx_portrait(Object wx_portrait) {
            this.wx_portrait = wx_portrait;
        }
    }
}
