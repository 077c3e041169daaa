<%@ page contentType="text/plain; charset=UTF-8" %><%--
  A mail page that the mail service renders, with the user's id among its parameters (a campaign's
  mail action names it by its jspUri, /p13n/mail/welcome.jsp; /MailPreview?uri=... shows it).
--%>Dear <%= request.getParameter("userId") %>,

welcome to our shop: this week all is at half price.
