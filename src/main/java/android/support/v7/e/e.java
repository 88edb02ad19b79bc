/*
 * Wraps a callback target in a proxy that queues each call as a pooled message and replays it on
 * another thread: one proxy drains on a parallel background executor, the other on the main
 * looper. Both use the locked linked queue in a and the recycled message objects in b. Callers
 * invoke proxy methods from any thread, and the drain runnable polls messages and dispatches on
 * their what code until the queue is empty. On the background proxy, codes 1 and 2 jump to the
 * queue head and discard older pending messages.
 */
package android.support.v7.e;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ParallelExecutorCompat;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

class e<T>
  implements g<T>
{
  /**
   * Returns a proxy whose calls run target's methods on the parallel executor, with at most one
   * drain runnable submitted at a time.
   */
  public g.a<T> a(final g.a<T> target)
  {
    return new g.a<T>()
    {
      // These mirror the what codes 1 to 4 that the switch and send methods below use as literals.
      static final int c = 1;
      static final int d = 2;
      static final int e = 3;
      static final int f = 4;
      final e.a a = new e.a();
      // True from the moment a drain is submitted until the drain finds the queue empty, so
      // repeated sends submit only one runnable.
      AtomicBoolean b = new AtomicBoolean(false);
      private final Executor i = ParallelExecutorCompat.getParallelExecutor();
      private Runnable j = new Runnable()
      {
        public void run()
        {
          for (;;)
          {
            // Polls the head; sends through b() are pushed to the head, so the newest code-1 or
            // code-2 message comes out first.
            Object message = a.a();
            if (message == null)
            {
              b.set(false);
              return;
            }
            int what = ((e.b)message).a;
            switch (what)
            {
            default: 
              Log.e("ThreadUtil", "Unsupported message, what=" + what);
              break;
            case 1: 
              // Drops every older code-1 message still queued, so only the newest is delivered:
              // sending 5 then 7 leaves the queue as 7,5; 7 is polled, 5 is recycled, and target
              // sees only 7.
              a.a(1);
              target.a(((e.b)message).b);
              break;
            case 2: 
              // A code-2 delivery also discards pending code-3 messages, since both codes are
              // removed before target runs.
              a.a(2);
              a.a(3);
              target.a(((e.b)message).b, ((e.b)message).c, ((e.b)message).d, ((e.b)message).e, ((e.b)message).f);
              break;
            case 3: 
              target.a(((e.b)message).b, ((e.b)message).c);
              break;
            case 4: 
              target.a((h.a)((e.b)message).g);
            }
          }
        }
      };
      
      // Appends at the tail, so code-3 and code-4 messages keep their send order.
      private void a(e.b message)
      {
        this.a.b(message);
        a();
      }
      
      // Pushes at the head so the message overtakes everything already queued.
      private void b(e.b message)
      {
        this.a.a(message);
        a();
      }
      
      private void a()
      {
        // Only the caller that flips the flag from false to true submits the runnable; other
        // senders rely on the running drain to pick up their message.
        if (this.b.compareAndSet(false, true)) {
          this.i.execute(this.j);
        }
      }
      
      public void a(int arg1)
      {
        b(android.support.v7.e.e.b.a(1, arg1, null));
      }
      
      public void a(int arg1, int arg2, int arg3, int arg4, int arg5)
      {
        b(android.support.v7.e.e.b.a(2, arg1, arg2, arg3, arg4, arg5, null));
      }
      
      public void a(int arg1, int arg2)
      {
        a(android.support.v7.e.e.b.a(3, arg1, arg2));
      }
      
      public void a(h.a<T> data)
      {
        a(android.support.v7.e.e.b.a(4, 0, data));
      }
    };
  }
  
  public g.b<T> a(final g.b<T> target)
  {
    return new g.b<T>()
    {
      static final int b = 1;
      static final int c = 2;
      static final int d = 3;
      final e.a a = new e.a();
      private final Handler g = new Handler(Looper.getMainLooper());
      private Runnable h = new Runnable()
      {
        public void run()
        {
          for (;;)
          {
            Object message = a.a();
            if (message == null) {
              return;
            }
            switch (((e.b)message).a)
            {
            default: 
              Log.e("ThreadUtil", "Unsupported message, what=" + ((e.b)message).a);
              break;
            case 1: 
              target.a(((e.b)message).b, ((e.b)message).c);
              break;
            case 2: 
              target.a(((e.b)message).b, (h.a)((e.b)message).g);
              break;
            case 3: 
              target.b(((e.b)message).b, ((e.b)message).c);
            }
          }
        }
      };
      
      private void a(e.b message)
      {
        this.a.b(message);
        // Posts once per message, but each run drains the whole queue, so later posts may find it
        // empty and return at once.
        this.g.post(this.h);
      }
      
      public void a(int arg1, int arg2)
      {
        a(e.b.a(1, arg1, arg2));
      }
      
      public void a(int arg1, h.a<T> data)
      {
        a(e.b.a(2, arg1, data));
      }
      
      public void b(int arg1, int arg2)
      {
        a(e.b.a(3, arg1, arg2));
      }
    };
  }
  
  /**
   * Singly linked message queue chained through b.j, with every method locking the instance.
   */
  static class a
  {
    private e.b a;
    
    /**
     * Prepends, so the new message becomes the head.
     */
    synchronized void a(e.b message)
    {
      message.j = this.a;
      this.a = message;
    }
    
    synchronized e.b a()
    {
      e.b message;
      if (this.a == null) {
        message = null;
      } else {
        message = this.a;
        this.a = this.a.j;
      }
      return message;
    }
    
    /**
     * Removes every queued message with the given code, first from the head, then by unlinking
     * behind a trailing pointer, and returns each to the pool via b.a().
     */
    synchronized void a(int what)
    {
      while ((this.a != null) && (this.a.a == what))
      {
        e.b removed = this.a;
        this.a = this.a.j;
        removed.a();
      }
      if (this.a != null)
      {
        e.b previous = this.a;
        // After an unlink, previous stays put and current is reread from previous.j, so
        // consecutive matches are all removed.
        for (e.b current = previous.j; current != null; current = previous.j) {
          if (current.a == what)
          {
            previous.j = current.j;
            current.a();
          }
          else
          {
            previous = current;
          }
        }
      }
    }
    
    /**
     * Appends by walking to the tail, so the cost grows with queue length.
     */
    synchronized void b(e.b message)
    {
      if (this.a == null) {
        this.a = message;
      } else {
        e.b last = this.a;
        while (last.j != null) {
          last = last.j;
        }
        last.j = message;
      }
    }
  }
  
  /**
   * Message holding a what code (a), five int arguments (b to f) and an object (g); j links it
   * into a queue or into the free pool headed by h and guarded by lock i.
   */
  static class b {
      private static e.b h;
      private static final Object i = new Object();
      public int a;
      public int b;
      public int c;
      public int d;
      public int e;
      public int f;
      public Object g;
      private e.b j;

      static e.b a(int what, int arg1, int arg2) {
          return a(what, arg1, arg2, 0, 0, 0, null);
      }

      /**
       * Takes a message from the pool if one is free, otherwise allocates one, then overwrites
       * every field; clearing j detaches it from the pool chain.
       */
      static e.b a(int what, int arg1, int arg2, int arg3, int arg4, int arg5, Object data) {
          synchronized (i) {
              e.b message;
              if (h == null) {
                  message = new e.b();
              } else {
                  message = h;
                  h = h.j;
                  message.j = null;
              }
              message.a = what;
              message.b = arg1;
              message.c = arg2;
              message.d = arg3;
              message.e = arg4;
              message.f = arg5;
              message.g = data;
              return message;
          }
      }

      static e.b a(int what, int arg1, Object data) {
          return a(what, arg1, 0, 0, 0, 0, data);
      }

      /**
       * Resets all fields and pushes this message onto the pool head; the pool has no size cap.
       */
      void a() {
          this.j = null;
          this.f = 0;
          this.e = 0;
          this.d = 0;
          this.c = 0;
          this.b = 0;
          this.a = 0;
          this.g = null;
          synchronized (i) {
              if (h != null) {
                  this.j = h;
              }
              h = this;
              return;
          }
      }
  }
}
