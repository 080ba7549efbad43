package com.landelio.parasinstitute.util;

/**
 * Type of AVideoActivity's encrypter field. The video arrives already decrypted as decrypt.mp4,
 * so nothing in the app calls it.
 */
public class Encrypter {
}
