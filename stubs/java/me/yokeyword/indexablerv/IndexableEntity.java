// Stand-in for the IndexableRecyclerView library (not served by any registry): a row that can be
// grouped under an index letter.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
