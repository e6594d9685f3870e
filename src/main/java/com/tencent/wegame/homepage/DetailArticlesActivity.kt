package com.tencent.wegame.homepage

import com.tencent.wegame.homepage.tab.GameTabArticleActivity

/**
 * The article detail page, opened with the extras "iid" and "articleId": the game tab's article page
 * reads these and shows the article.
 */
typealias DetailArticlesActivity = GameTabArticleActivity
