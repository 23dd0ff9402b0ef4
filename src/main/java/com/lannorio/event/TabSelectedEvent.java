/*
 * Carries one tab position, set at construction and publicly mutable.
 */
package com.lannorio.event;

public class TabSelectedEvent {
    public int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
