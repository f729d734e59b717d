package com.example.examplemod.dialogue;

/**
 * Where a player stands in the conversation with the King's Assistant: the greeting, each answer
 * the player is waiting on, the lines after each answer, the boss fight and its end.
 */
public enum DialogueState {
    NONE,
    INITIAL_GREETING,
    WAITING_INITIAL_CHOICE,
    AFTER_WHO_ARE_YOU,
    WAITING_SECOND_CHOICE_PATH1,
    AFTER_OBTAIN_ENCHANTMENT,
    WAITING_SECOND_CHOICE_PATH2,
    AFTER_DONT_UNDERESTIMATE,
    WAITING_HOW_TO_GET,
    AFTER_DEFEAT_BOSS,
    WAITING_LETS_GO,
    /**
     * A won fight ends in DIALOGUE_COMPLETE.
     */
    IN_BOSS_FIGHT,
    DIALOGUE_COMPLETE
}
