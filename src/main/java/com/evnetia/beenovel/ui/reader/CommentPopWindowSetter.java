/*
 * Static helpers that assign a BookShelfPresenter to a popup's commentPresenter field and a
 * ReportPresenter to its reportPresenter field. They do nothing else.
 */
package com.evnetia.beenovel.ui.reader;

import app.presenter.BookShelfPresenter;
import app.presenter.ReportPresenter;

public final class CommentPopWindowSetter {
  public static void setWindowCallback(MCommentPopWindow paramMCommentPopWindow, BookShelfPresenter paramBookShelfPresenter) {
    paramMCommentPopWindow.commentPresenter = paramBookShelfPresenter;
  }
  
  public static void setWindowListener(MCommentPopWindow paramMCommentPopWindow, ReportPresenter paramReportPresenter) {
    paramMCommentPopWindow.reportPresenter = paramReportPresenter;
  }
}
