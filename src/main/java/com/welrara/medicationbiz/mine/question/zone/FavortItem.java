package com.welrara.medicationbiz.mine.question.zone;

/**
 * One like on a published item; QuestionContract.View.update2AddFavorite names it.
 */
public class FavortItem {
}
