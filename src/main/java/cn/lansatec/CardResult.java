package cn.lansatec;

/**
 * What a card recognizer read from a card.
 */
public class CardResult {
}
