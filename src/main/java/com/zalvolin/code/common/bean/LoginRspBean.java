/*
 * Holds a logged-in account's student, WeChat and device-binding fields as one flat object. By
 * extending LitePal's LitePalSupport, it can be written to and read from the local database
 * through LitePal's CRUD methods such as save(). It also implements Serializable for Java object
 * serialization. The accessors only read and write fields. The one conversion is
 * getStudent_birthday, which boxes the primitive birthday into a Long. DataBean, the nested type
 * held in data, declares no members.
 */
package com.zalvolin.code.common.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class LoginRspBean extends LitePalSupport implements Serializable {
    private DataBean data;

    private int id;
    private String phone; //登录手机号

    private String student_portrait;
    private String student_name;
    private String student_nick;
    private long student_birthday;//出生日期
    private int student_sex;//性别

    private long expire_time;//到期时间
    private long update_time;
    private int status;//状态

    private String user_account;//账号
    private String mac_key;


    private String account_key;// 设备绑定账号密钥
    /**
     * An int rather than a boolean. The bean does not keep it consistent with equipment_id, so
     * each one is set on its own.
     */
    private int bind_equipment;
    private int equipment_id;// 绑定的设备id

    /**
     * The setter accepts any int and does not limit user_type to the listed values.
     */
    private int user_type;//1 学生, 2: 家长，3：学校管理员

    private String wx_portrait;
    private String wx_nick;//微信昵称
    private String wx_open_id;//微信ID
    private int teacher_id;
    private String number;

    public String getAccount_key() {
        return account_key;
    }

    public int getBind_equipment() {
        return bind_equipment;
    }

    public DataBean getData() {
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

    public String getNumber() {
        return number;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Boxes the primitive field into a Long, so the result is never null and an unset birthday
     * comes back as 0L. Comparing two such results with == compares references, not values, once
     * they fall outside the small cached range.
     */
    public Long getStudent_birthday() {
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

    public int getTeacher_id() {
        return teacher_id;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getUser_account() {
        return user_account;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getWx_nick() {
        return wx_nick;
    }

    public String getWx_open_id() {
        return wx_open_id;
    }

    public String getWx_portrait() {
        return wx_portrait;
    }

    public void setAccount_key(String account_key) {
        this.account_key = account_key;
    }

    public void setBind_equipment(int bind_equipment) {
        this.bind_equipment = bind_equipment;
    }

    public void setData(DataBean data) {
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

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Takes a primitive long while the getter returns Long, so passing a null Long here throws
     * NullPointerException on unboxing.
     */
    public void setStudent_birthday(long student_birthday) {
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

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setWx_nick(String wx_nick) {
        this.wx_nick = wx_nick;
    }

    public void setWx_open_id(String wx_open_id) {
        this.wx_open_id = wx_open_id;
    }

    public void setWx_portrait(String wx_portrait) {
        this.wx_portrait = wx_portrait;
    }

    /**
     * Declares no fields or methods, so an instance carries no data; being static, it can be
     * created without a LoginRspBean.
     */
    public static class DataBean {
    }
}
