/*
 * Names the storage folders that MediaStorage.getTypeDir resolves to paths.
 */
package com.lanvirel.indian.army.suit.editor;

public enum FolderType {
    CAMERA, TEXT, GALLERY
}
