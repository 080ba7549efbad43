package com.landelio.parasinstitute.model_class;

/**
 * Element type of the exam and review pagers' option lists; the options themselves travel as
 * Quiz_option.
 */
public class QuizOptionalModel {
}
