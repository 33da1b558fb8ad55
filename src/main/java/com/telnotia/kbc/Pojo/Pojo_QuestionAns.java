package com.telnotia.kbc.Pojo;

/**
 * One question with its four options in display order; ans_key is the 1-based slot (A to D) of
 * the right option.
 */
public class Pojo_QuestionAns
{
    int id;
    String question, ans_a, ans_b, ans_c, ans_d;
    int ans_key;

    public Pojo_QuestionAns(int id, String question, String ans_a, String ans_b, String ans_c, String ans_d, int ans_key)
    {
        this.id=id;
        this.question=question;
        this.ans_a=ans_a;
        this.ans_b=ans_b;
        this.ans_c=ans_c;
        this.ans_d=ans_d;
        this.ans_key=ans_key;
    }

    public String getQuestion()
    {
        return question;
    }

    public String getAns_a()
    {
        return ans_a;
    }

    public String getAns_b()
    {
        return ans_b;
    }

    public String getAns_c()
    {
        return ans_c;
    }

    public String getAns_d()
    {
        return ans_d;
    }

    public int getAns_key()
    {
        return ans_key;
    }
}
