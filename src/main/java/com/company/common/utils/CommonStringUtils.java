/*
 * Pretty-prints a JSON string in a single pass over its characters. It adds line breaks and tab
 * indents around braces, brackets and commas, and a space after each colon.
 */
package com.company.common.utils;

public class CommonStringUtils {

    //将json字符串格式化成便于阅读的字符串
    public static String formatJson(String json) {
        StringBuffer result = new StringBuffer();
        int length = json.length();
        int i = 0;
        // Current nesting depth, which is also the number of tabs written after each line break.
        int number = 0;
        char last = '\0';
        //遍历输入字符串
        while (i < length) {
            //获取当前字符
            char key = json.charAt(i);
            if (key == '{') {
                //前花括号后换行，缩进次数增加一次
                number++;
                result.append(key + "\n");
                result.append(indent(number));
            } else if (key == '}') {
                //后花括号前换行，缩进次数减少一次
                number--;
                result.append("\n");
                result.append(indent(number));
                result.append(key);
            } else if (key == ',') {
                //逗号后面换行，并缩进，不改变缩进次数
                result.append(key + "\n");
                result.append(indent(number));
            } else if (key == ':') {
                result.append(key + " ");
            } else if (key == '[') {
                number++;
                //空数组不换行
                if (json.charAt(i + 1) == ']') {
                    result.append(key);
                } else {
                    result.append(key + "\n");
                    result.append(indent(number));
                }
            } else if (key == ']') {
                number--;
                if (last == '[') {
                    result.append(key);
                } else {
                    result.append("\n" + indent(number) + key);
                }
            } else {
                // Every other character, including existing whitespace, is copied unchanged.
                result.append(key);
            }
            i++;
            last = key;
        }
        // Example: input {"a":1,"b":[]} yields four lines: an opening brace, a tab then "a": 1 and
        // a comma, a tab then "b": [], and a closing brace. The empty array stays [] because of
        // the look-ahead on [ and the last check on ]. A null argument throws NullPointerException
        // at length().
        return result.toString();
    }

    //缩进
    private static String indent(int number) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < number; i++) {
            result.append('\t');
        }
        return result.toString();
    }
}
