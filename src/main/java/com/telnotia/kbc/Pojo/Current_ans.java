/*
 * Holds an answer's text with a boolean flag; only the text has a getter.
 */
package com.telnotia.kbc.Pojo;

public class Current_ans
{
    String text;
    boolean answer;

    public Current_ans(String text, Boolean answer)
    {
        this.text=text;
        this.answer=answer;

    }

    public String get_text()
    {
        return this.text;
    }


}
