package com.cytalio.cacmobileapp;

/**
 * The published notes list that StudentDetail2 ("View") and EngBusyReg (after a successful
 * upload) open: the same screen as EngParishEventView, which lists the entries of note.php.
 */
public class EnglishBusiness extends EngParishEventView {
}
