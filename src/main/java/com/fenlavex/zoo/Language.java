package com.fenlavex.zoo;

/**
 * The texts that leave the game: the back key's question and the two reminders. English unless
 * the language code names German.
 */
public class Language {
    String exit = "Do you want to leave the zoo?";
    String notif_0 = "Your animals miss you! Come back to your zoo.";
    String notif_1 = "Your visitors are waiting. Time to grow your zoo!";

    public Language(String code) {
        if ("de".equals(code)) {
            exit = "Willst du den Zoo verlassen?";
            notif_0 = "Deine Tiere vermissen dich! Komm zur\u00fcck in deinen Zoo.";
            notif_1 = "Deine Besucher warten. Zeit, deinen Zoo zu vergr\u00f6\u00dfern!";
        }
    }
}
