/*
 * Carries a user's profile fields and interest tags, and defines value equality over all eight
 * fields, including password, with a matching hashCode. Access differs per field: phonenum has no
 * setter and password has no getter here.
 */
package com.welrolio.cloud.main.login.entity;

import java.io.Serializable;
import java.util.List;

public class Person implements Serializable {
    /**
     * A fixed value, so serialized forms stay readable after changes that Java would otherwise
     * treat as a new class version.
     */
    private static final long serialVersionUID = -2954412874361024117L;

    private String id;
    private String nickname;
    private String headImg;
    private String phonenum;
    private String gender;
    private String birthday;
    private String password;
    private List<Tag> interestTags;

    /**
     * Two Persons are equal only when they have the same class and every field is equal, with null
     * matching only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // Person.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Person person = (Person) o;

        if (id != null ? !id.equals(person.id) : person.id != null) {
            return false;
        }
        if (nickname != null ? !nickname.equals(person.nickname) : person.nickname != null) {
            return false;
        }
        if (headImg != null ? !headImg.equals(person.headImg) : person.headImg != null) {
            return false;
        }
        if (phonenum != null ? !phonenum.equals(person.phonenum) : person.phonenum != null) {
            return false;
        }
        if (gender != null ? !gender.equals(person.gender) : person.gender != null) {
            return false;
        }
        if (birthday != null ? !birthday.equals(person.birthday) : person.birthday != null) {
            return false;
        }
        if (password != null ? !password.equals(person.password) : person.password != null) {
            return false;
        }
        // List.equals is order-sensitive and relies on Tag's equals, so the same tags in another
        // order make two Persons unequal.
        return interestTags != null ? interestTags.equals(person.interestTags) : person.interestTags == null;
    }

    @Override
    public int hashCode() {
        // Folds in each field's hash with the multiplier 31, counting null as 0. For example, with
        // only password set and its hash p, the password step gives p and the interestTags step
        // multiplies once more, giving 31 * p.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (headImg != null ? headImg.hashCode() : 0);
        result = 31 * result + (phonenum != null ? phonenum.hashCode() : 0);
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + (birthday != null ? birthday.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (interestTags != null ? interestTags.hashCode() : 0);
        return result;
    }

    /**
     * Every field feeds equals and hashCode. Changing one through a setter while the Person is a
     * key in a hash map or set makes it unfindable there.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<Tag> getInterestTags() {
        return interestTags;
    }
}
