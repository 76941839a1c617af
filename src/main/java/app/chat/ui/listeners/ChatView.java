package app.chat.ui.listeners;

public interface ChatView {
}
