package com.lannolor.kisser.j2me;

/**
 * MIDP display, kept only as the type of MainCanvas's constructor argument.
 */
public class Display {
}
