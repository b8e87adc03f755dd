/*
 * Runs whole C and Pascal programs, each through a fresh ProgramRunner, and compares the printed
 * output with what the traced program prints. Each constant gathers statements of one kind, such
 * as loops, arrays, pointers or records, and the names programs use names that contain another
 * variable's name.
 */
package language;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The C and Pascal programs, each run through Translator and CommandManager as the
 * window joins them.
 */
class ProgramsTest {

	/**
	 * With input "5 Ann", s sums 1 to 5 into 15, big holds since 15 > 10 and 5 > 0, and n goes 5,
	 * 3, 1, -1, giving "big 15 Hi Ann -1".
	 */
	static final String BASICS_C = """
			int n;
			int i;
			int s;
			string name;
			string greeting;
			boolean big;
			scanf("%d", &n);
			scanf("%s", &name);
			s = 0;
			for (i = 1, i <= n, i = i + 1) {
			    s = s + i;
			}
			big = (s > 10) && (n > 0);
			if (big) {
			    printf("big ");
			}
			while (n > 0) {
			    n = n - 2;
			}
			greeting = "Hi ".name;
			printf(s);
			printf(" ");
			printf(greeting);
			printf(" ");
			printf(n);
			""";

	/**
	 * c and d both hold "a", printing "a" then "="; after c becomes "b", the second if prints "b".
	 */
	static final String CHARS = """
			char c;
			char d;
			c = "a";
			d = c;
			printf(d);
			if (c == d) {
			 printf("=");
			}
			c = "b";
			if (c != d) {
			 printf(c);
			}
			""";

	/**
	 * SCORE is 5 and a is 0, so all three conditions hold and print "sno", and a becomes 2.
	 */
	static final String CONDITIONS = """
			int SCORE;
			int a;
			SCORE = 5;
			a = 0;
			if (SCORE > 3) {
			 printf("s");
			}
			if (!(a > 1) && (SCORE < 9)) {
			 printf("n");
			}
			if ((a > 1) || !(SCORE > 9)) {
			 printf("o");
			}
			a = (a + 2);
			printf(a);
			""";

	/**
	 * With input 5, s is 15 and the repeat stops at k = 3; writeln ends the lines after 15, 3, big
	 * and -1, while downto writes 321.
	 */
	static final String BASICS_P = """
			program Basics;
			var n: integer;
			var i: integer;
			var s: integer;
			var k: integer;
			begin
			  readln(n);
			  s := 0;
			  for i := 1 to n do
			  begin
			    s := s + i;
			  end;
			  k := 0;
			  repeat
			    k := k + 1;
			  until k >= 3;
			  writeln(s);
			  write('k=');
			  writeln(k);
			  for i := 3 downto 1 do
			  begin
			    write(i);
			  end;
			  if s > 10 then
			  begin
			    writeln('big');
			  end;
			  while n > 0 do
			  begin
			    n := n - 2;
			  end;
			  writeln(n);
			end.
			""";

	/**
	 * The loop sets a to 0, 10 and 20 and sum to 30, t[1][2] becomes 21, and scanf then overwrites
	 * a[0] with 7.
	 */
	static final String ARRAYS_C = """
			int a[3];
			int t[2][3];
			int i;
			int sum;
			sum = 0;
			for (i = 0, i < 3, i = i + 1) {
			  a[i] = i * 10;
			  sum = sum + a[i];
			}
			t[1][2] = a[2] + 1;
			scanf("%d", &a[0]);
			printf(a[0]);
			printf(" ");
			printf(t[1][2]);
			printf(" ");
			printf(sum);
			""";

	/**
	 * The arrays start at 1: a becomes 1, 4, 9, t[2,3] is 9 + 4 = 13, and readln puts 4 in a[1].
	 */
	static final String ARRAYS_P = """
			program Arr;
			var a: array[1..3] of integer;
			var t: array[1..2,1..3] of integer;
			var i: integer;
			begin
			  for i := 1 to 3 do
			  begin
			    a[i] := i * i;
			  end;
			  t[2,3] := a[3] + a[2];
			  readln(a[1]);
			  write(a[1]);
			  write(' ');
			  writeln(t[2,3]);
			end.
			""";

	/**
	 * q points where p does, so *q = 8 changes a and b is 9; the test expects the cell from
	 * alloc(2) to read 0.
	 */
	static final String POINTERS_C = """
			int a;
			int b;
			int *p;
			int *q;
			void *m;
			a = 5;
			p = &a;
			q = p;
			*q = 8;
			b = *p + 1;
			m = alloc(2);
			printf(a);
			printf(" ");
			printf(b);
			printf(" ");
			printf(*m);
			""";

	static final String POINTERS_P = """
			program Ptr;
			var a: integer;
			var b: integer;
			var p: ^integer;
			var q: ^integer;
			begin
			  a := 5;
			  p := @a;
			  q := p;
			  q^ := 8;
			  b := p^ + 1;
			  write(a);
			  write(' ');
			  writeln(b);
			end.
			""";

	/**
	 * ap contains the name p, and "94" needs the write through p to reach t[1][2] while ap[1]
	 * stays apart.
	 */
	static final String POINTER_NAMES_C = """
			int t[2][3];
			int *p;
			int ap[2];
			p = &t[1][2];
			*p = 9;
			ap[1] = 4;
			printf(t[1][2]);
			printf(ap[1]);
			""";

	/**
	 * p^ and k rise together: 1 + 1 = 2 goes on and 2 + 2 = 4 ends the repeat, so a[2] is 2 and
	 * the output is "25".
	 */
	static final String POINTER_NAMES_P = """
			program P;
			var a: array[1..3] of integer;
			var ap: array[1..2] of integer;
			var p: ^integer;
			var k: integer;
			begin
			  a[2] := 0;
			  k := 0;
			  p := @a[2];
			  repeat
			    p^ := p^ + 1;
			    k := k + 1;
			  until p^ + k >= 4;
			  ap[1] := 5;
			  write(a[2]);
			  write(ap[1]);
			end.
			""";

	/**
	 * cur takes first->next, the address of second, so *cur->val = 5 writes second's val and
	 * list[1]->val becomes 6.
	 */
	static final String STRUCTS_C = """
			#define Node: int val, Node *next;
			Node first;
			Node second;
			Node *cur;
			Node list[3];
			int k;
			first->val = 1;
			second->val = 2;
			first->next = &second;
			cur = first->next;
			*cur->val = 5;
			k = *cur->val;
			list[1]->val = k + 1;
			printf(second->val);
			printf(" ");
			printf(list[1]->val);
			""";

	/**
	 * p^->val := 7 writes b through a->next, so b->val and k both print 7.
	 */
	static final String STRUCTS_P = """
			program Rec;
			TYPE Node = val:integer, next:^Node;
			var a: Node;
			var b: Node;
			var p: ^Node;
			var k: integer;
			begin
			  a->val := 1;
			  b->val := 2;
			  a->next := @b;
			  p := a->next;
			  p^->val := 7;
			  k := p^->val;
			  write(b->val);
			  write(' ');
			  writeln(k);
			end.
			""";
	/**
	 * an begins with the name n, and the record and the array must stay apart for "5".
	 */
	static final String STRUCT_NAMES_C = """
			#define Node: int val, Node *next;
			Node n;
			int an[2];
			n->val = 1;
			an[1] = 5;
			printf(an[1]);
			""";

	static final String STRUCT_NAMES_P = """
			program S;
			TYPE Node = val:integer, next:^Node;
			var n: array[1..2] of Node;
			var an: array[1..2] of integer;
			var k: integer;
			begin
			  n[1]->val := 1;
			  k := 1;
			  an[k] := 5;
			  write(an[k]);
			end.
			""";

	@Test
	void cBasics() {
		assertEquals("big 15 Hi Ann -1", new ProgramRunner().run("C", BASICS_C, "5 Ann"));
		assertEquals("a=b", new ProgramRunner().run("C", CHARS, ""));
		assertEquals("sno2", new ProgramRunner().run("C", CONDITIONS, ""));
	}

	@Test
	void pascalBasics() {
		assertEquals("15\nk=3\n321big\n-1\n", new ProgramRunner().run("Pascal", BASICS_P, "5"));
		// A bare writeln only ends the line, so there is no newline after b.
		assertEquals("a\nb", new ProgramRunner().run("Pascal", "begin\nwrite('a');\nwriteln;\nwrite('b');\nend.", ""));
	}

	@Test
	void arraysAndTables() {
		assertEquals("7 21 30", new ProgramRunner().run("C", ARRAYS_C, "7"));
		assertEquals("4 13\n", new ProgramRunner().run("Pascal", ARRAYS_P, "4"));
	}

	@Test
	void pointers() {
		assertEquals("8 9 0", new ProgramRunner().run("C", POINTERS_C, ""));
		assertEquals("8 9\n", new ProgramRunner().run("Pascal", POINTERS_P, ""));
		assertEquals("94", new ProgramRunner().run("C", POINTER_NAMES_C, ""));
		assertEquals("25", new ProgramRunner().run("Pascal", POINTER_NAMES_P, ""));
	}

	@Test
	void structs() {
		assertEquals("5 6", new ProgramRunner().run("C", STRUCTS_C, ""));
		assertEquals("7 7\n", new ProgramRunner().run("Pascal", STRUCTS_P, ""));
		assertEquals("5", new ProgramRunner().run("C", STRUCT_NAMES_C, ""));
		assertEquals("5", new ProgramRunner().run("Pascal", STRUCT_NAMES_P, ""));
	}
}
