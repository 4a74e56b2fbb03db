/*
 * Holds a user's level progress (score, level score, level), sign-in state and count, and gold,
 * with getters, setters and a toString that prints every field.
 */
package com.branezo.liveapp.ui.mine.model;

import lib.app.base.data.model.BaseModel;

/**
 * All fields are int apart from nickName, so an unset object reads as zeros with a null nickname.
 */
public class UserLevelInfo extends BaseModel {

    public int id;
    public String nickName;
    public int score;
    public int levelScore;
    public int level;
    public int signState;
    public int gold;
    public int signNum;

    public int getGold() {
        return gold;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelScore() {
        return levelScore;
    }

    public String getNickName() {
        return nickName;
    }

    public int getScore() {
        return score;
    }

    public int getSignNum() {
        return signNum;
    }

    public int getSignState() {
        return signState;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelScore(int levelScore) {
        this.levelScore = levelScore;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }

    /**
     * Lists all eight fields in declaration order, with the nickname quoted; a null nickname
     * prints as 'null'. For id 3, nickName "abc", score 40 and the rest 0, the result starts
     * UserLevelInfo{id=3, nickName='abc', score=40, levelScore=0.
     */
    @Override
    public String toString() {
        return "UserLevelInfo{" +
                "id=" + id +
                ", nickName='" + nickName + '\'' +
                ", score=" + score +
                ", levelScore=" + levelScore +
                ", level=" + level +
                ", signState=" + signState +
                ", gold=" + gold +
                ", signNum=" + signNum +
                '}';
    }
}
