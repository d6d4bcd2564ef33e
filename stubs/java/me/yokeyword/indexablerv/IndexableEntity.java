// Stand-in for the IndexableRecyclerView library (me.yokeyword:indexablerecyclerview, not served):
// the entity interface that the app's list beans implement.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
