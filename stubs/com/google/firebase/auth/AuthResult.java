// Stand-in for Firebase Authentication's result of a sign-in.
package com.google.firebase.auth;

public class AuthResult {
}
