package com.alravik.android.content.news.articles.entities

/**
 * Where content sits in the site's sections: section, subsection, topic and subtopic.
 */
interface Classification {
    val section: String?
    val subsection: String?
    val topic: String?
    val subtopic: String?
    val displayName: String?
    val awsPathFront: String?
    val awsPath: String?
    val sstsPath: String?
}
