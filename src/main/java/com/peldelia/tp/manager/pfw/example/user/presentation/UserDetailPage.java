/*
 * Declares an empty page class with no fields or methods.
 */
package com.peldelia.tp.manager.pfw.example.user.presentation;

public class UserDetailPage {
}
