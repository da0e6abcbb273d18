/*
 * Builds ChatViewModel instances for dependency injection from five providers: a message grouping
 * use case, a send use case, a load use case, a mark-as-read use case and a coroutine dispatcher.
 * The injector obtains the factory through create, which only stores the providers. Each later get
 * call pulls one value from every provider and hands them to newInstance, which calls the
 * constructor in the same argument order. newInstance can also be called directly with ready
 * objects, without going through the providers.
 */
package com.evtavio.interactions.presentation.chat;

import com.evtavio.interactions.domain.chat.GroupMessageByTimeUseCase;
import com.evtavio.interactions.domain.chat.LoadChatMessagesUseCase;
import com.evtavio.interactions.domain.chat.MarkChatAsReadUseCase;
import com.evtavio.interactions.domain.chat.SendNewMessageUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<GroupMessageByTimeUseCase> groupMessageByTimeUseCaseProvider;

  private final Provider<SendNewMessageUseCase> sendNewMessageUseCaseProvider;

  private final Provider<LoadChatMessagesUseCase> loadChatMessagesUseCaseProvider;

  private final Provider<MarkChatAsReadUseCase> markChatAsReadUseCaseProvider;

  /**
   * Supplies the value passed to the view model as its ioDispatcher argument; the type is a plain
   * CoroutineDispatcher, so which dispatcher arrives depends on how the injector binds this
   * provider.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private ChatViewModel_Factory(
      Provider<GroupMessageByTimeUseCase> groupMessageByTimeUseCaseProvider,
      Provider<SendNewMessageUseCase> sendNewMessageUseCaseProvider,
      Provider<LoadChatMessagesUseCase> loadChatMessagesUseCaseProvider,
      Provider<MarkChatAsReadUseCase> markChatAsReadUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.groupMessageByTimeUseCaseProvider = groupMessageByTimeUseCaseProvider;
    this.sendNewMessageUseCaseProvider = sendNewMessageUseCaseProvider;
    this.loadChatMessagesUseCaseProvider = loadChatMessagesUseCaseProvider;
    this.markChatAsReadUseCaseProvider = markChatAsReadUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ChatViewModel get() {
    // Creates a new ChatViewModel on every call, reading the providers in constructor order;
    // whether two calls share the same use case objects depends on each provider's own binding.
    return newInstance(groupMessageByTimeUseCaseProvider.get(), sendNewMessageUseCaseProvider.get(), loadChatMessagesUseCaseProvider.get(), markChatAsReadUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  public static ChatViewModel_Factory create(
      Provider<GroupMessageByTimeUseCase> groupMessageByTimeUseCaseProvider,
      Provider<SendNewMessageUseCase> sendNewMessageUseCaseProvider,
      Provider<LoadChatMessagesUseCase> loadChatMessagesUseCaseProvider,
      Provider<MarkChatAsReadUseCase> markChatAsReadUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ChatViewModel_Factory(groupMessageByTimeUseCaseProvider, sendNewMessageUseCaseProvider, loadChatMessagesUseCaseProvider, markChatAsReadUseCaseProvider, ioDispatcherProvider);
  }

  public static ChatViewModel newInstance(GroupMessageByTimeUseCase groupMessageByTimeUseCase,
      SendNewMessageUseCase sendNewMessageUseCase,
      LoadChatMessagesUseCase loadChatMessagesUseCase, MarkChatAsReadUseCase markChatAsReadUseCase,
      CoroutineDispatcher ioDispatcher) {
    return new ChatViewModel(groupMessageByTimeUseCase, sendNewMessageUseCase, loadChatMessagesUseCase, markChatAsReadUseCase, ioDispatcher);
  }
}
