/*
 * Request data for a password change: the user id, the old password, and the new password entered
 * twice.
 */
package com.drabenex.module.change;

public class ChangeBean {
    public int id;
    public String oldPassword;
    public String newPassword;
    public String checkPassword;
}
